/*
 * Row type for cart items stored through the cupboard library. Each annotated public field maps to
 * the column named in its annotation, and _id holds the row key.
 */
package org.lanlavan.android.core.db;

import java.util.List;

import nl.qbusict.cupboard.annotation.Column;

import org.lanlavan.android.net.pojo.analyzes.AnBiomaterial;

public class MMDBCartItem {

    public Long _id; // must be named _id

    @Column("analysis_name")
    public String analysis_name;
    @Column("code")
    public String code;
    @Column("period")
    public String period;
    @Column("analysis_type")
    public String analysis_type;
    @Column("price")
    public Integer price;
    @Column("price_with_discount")
    public Integer price_with_discount;
    @Column("bio_materials_codes")
    public String bio_materials_codes;

    public void setBioMaterialCodes(List<AnBiomaterial> materials) {

    }
}
