/*
 * Flattens one server payload into an ordered list of row entries: an optional header, then for
 * each survey group a label followed by one entry per item, picked by itemType. A factory is built
 * by one of three static methods, each filling exactly one source field; createEntries then
 * dispatches on whichever is non-null. The three builder methods share the same group walk and
 * differ only in which source and header they read.
 */
package org.lanlavan.android.ui.services_common.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.MMSurveyGroup;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.net.pojo.MMUserLMK;
import org.lanlavan.android.net.pojo.MMUserProf;
import org.lanlavan.android.net.response.ServiceDataResponse;

public class PSEntryFactory{

    /**
     * Each static factory sets only one of these three; the others stay null.
     */
    private ServiceDataResponse serviceDataResponse;
    private MMUserLMK mmUserLMK;
    private MMUserProf mmUserProf;

    public static PSEntryFactory createEntryFactory(ServiceDataResponse serviceDataResponse) {
        PSEntryFactory psEntryFactory = new PSEntryFactory();
        psEntryFactory.serviceDataResponse = serviceDataResponse;
        return psEntryFactory;
    }

    public static PSEntryFactory createEntryFactory(MMUserLMK mmUserLMK) {
        PSEntryFactory psEntryFactory = new PSEntryFactory();
        psEntryFactory.mmUserLMK = mmUserLMK;
        return psEntryFactory;
    }

    public static PSEntryFactory createEntryFactory(MMUserProf mmUserProf) {
        PSEntryFactory psEntryFactory = new PSEntryFactory();
        psEntryFactory.mmUserProf = mmUserProf;
        return psEntryFactory;
    }

    /**
     * Checks services, then LMK, then Prof; with none set it falls back to the services builder,
     * which returns an empty list.
     */
    public List<PSEntryBase> createEntries(){
        if (serviceDataResponse!=null){
            return createEntriesForServices();
        }else if (mmUserLMK!=null){
            return createEntriesForLMK();
        }else if (mmUserProf!=null){
            return createEntriesForProfs();
        }else return createEntriesForServices();
    }

    /**
     * Header priority is lmk, then prof, then header; at most one header is added, e.g. a response
     * with both lmk and prof shows only the LMK header.
     */
    public List<PSEntryBase> createEntriesForServices(){
        List<PSEntryBase> list = new ArrayList();

        // A new empty list is returned rather than null, so every path yields a list the caller
        // can iterate.
        if (serviceDataResponse==null) return list;

        if (serviceDataResponse.lmk!=null){
            list.add(new PSEntryHeaderLMK(serviceDataResponse.lmk));
        }else if (serviceDataResponse.prof!=null){
            list.add(new PSEntryHeaderProf(serviceDataResponse.prof));
        }else if (serviceDataResponse.header!=null){
            list.add(new PSEntryHeaderCustom(serviceDataResponse.header));
        }

        if (serviceDataResponse.surveyGroups!=null){
            for (MMSurveyGroup mmSurveyGroup : serviceDataResponse.surveyGroups){

                // The label is added before the items, even when the group has no item of a known
                // type, so a group can show as a bare title.
                list.add(new PSEntryLabel(mmSurveyGroup.groupTitle));

                // groupItems is iterated without a null check, so every group must carry a
                // non-null list.
                for (MMSurveyGroupItem mmSurveyGroupItem : mmSurveyGroup.groupItems){

                       // Items with a null itemType or a code outside 0 to 3 are dropped; e.g.
                       // codes 0, null, 5, 3 yield a NO_ACTION entry then a SUBITEMS entry.
                       if (mmSurveyGroupItem.itemType !=null){
                           if (mmSurveyGroupItem.itemType==0){

                            list.add(new PSEntrySurveyType0_NO_ACTION(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==1){

                            list.add(new PSEntrySurveyType1_PROCESSING(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==2){

                            list.add(new PSEntrySurveyType2_DOWNLOAD(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==3){

                            list.add(new PSEntrySurveyType3_SUBITEMS(mmSurveyGroupItem));

                        }
                    }


                }

            }
        }

        return list;
    }

    /**
     * Same walk as the services builder, but the only possible header is the LMK one, taken from
     * mmUserLMK.lmk.
     */
    public List<PSEntryBase> createEntriesForLMK(){

        List<PSEntryBase> list = new ArrayList();

        if (mmUserLMK==null) return list;

        if (mmUserLMK.lmk!=null){
            list.add(new PSEntryHeaderLMK(mmUserLMK.lmk));
        }

        if (mmUserLMK.surveyGroups!=null){
            for (MMSurveyGroup mmSurveyGroup : mmUserLMK.surveyGroups){

                list.add(new PSEntryLabel(mmSurveyGroup.groupTitle));

                for (MMSurveyGroupItem mmSurveyGroupItem : mmSurveyGroup.groupItems){

                    if (mmSurveyGroupItem.itemType !=null){
                        if (mmSurveyGroupItem.itemType==0){

                            list.add(new PSEntrySurveyType0_NO_ACTION(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==1){

                            list.add(new PSEntrySurveyType1_PROCESSING(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==2){

                            list.add(new PSEntrySurveyType2_DOWNLOAD(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==3){

                            list.add(new PSEntrySurveyType3_SUBITEMS(mmSurveyGroupItem));

                        }
                    }

                }

            }
        }
        return list;
    }

    /**
     * Same walk again; the header can only be the Prof one, from mmUserProf.prof.
     */
    public List<PSEntryBase> createEntriesForProfs(){
        List<PSEntryBase> list = new ArrayList();

        if (mmUserProf==null) return list;

        if (mmUserProf.prof!=null){
            list.add(new PSEntryHeaderProf(mmUserProf.prof));
        }

        if (mmUserProf.surveyGroups!=null){
            for (MMSurveyGroup mmSurveyGroup : mmUserProf.surveyGroups){

                list.add(new PSEntryLabel(mmSurveyGroup.groupTitle));

                for (MMSurveyGroupItem mmSurveyGroupItem : mmSurveyGroup.groupItems){

                    if (mmSurveyGroupItem.itemType !=null){
                        if (mmSurveyGroupItem.itemType==0){

                            list.add(new PSEntrySurveyType0_NO_ACTION(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==1){

                            list.add(new PSEntrySurveyType1_PROCESSING(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==2){

                            list.add(new PSEntrySurveyType2_DOWNLOAD(mmSurveyGroupItem));

                        }else if (mmSurveyGroupItem.itemType==3){

                            list.add(new PSEntrySurveyType3_SUBITEMS(mmSurveyGroupItem));

                        }
                    }


                }

            }
        }
        return list;
    }

}
