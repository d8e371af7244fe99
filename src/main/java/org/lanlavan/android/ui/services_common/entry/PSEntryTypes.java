package org.lanlavan.android.ui.services_common.entry;

/**
 * View type ids for services rows. Values must stay distinct, since they tell row kinds apart.
 * Each SURVEY value equals itemType plus 4; for example, itemType 2 gives 6.
 */
public class PSEntryTypes {
    public static final int HEADER_LMK = 0;
    public static final int HEADER_PROF = 1;
    public static final int HEADER_CUSTOM = 2;
    public static final int LABEL = 3;
    public static final int SURVEY_TYPE0_NO_ACTION = 4;  // Элемент не несет никакой функции
    public static final int SURVEY_TYPE1_PROCESSING = 5; // Элемент является списком активностей
    public static final int SURVEY_TYPE2_DOWNLOAD = 6;   // Элемент представляет из себя загружаемый файл с сервера
    public static final int SURVEY_TYPE3_SUBITEMS = 7;   // Элемент является полноценным списком со своими элементами
}
