/*
 * Declares the contract between the agenda screen and its presenter: the presenter saves, loads
 * and deletes an agenda, and the view receives the loaded detail.
 */
package com.draretix.cocospace.calendar.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.bean.AgendaDetailBean;
import com.google.gson.JsonObject;

public class AgendaContact {
    interface AgendaPresenter extends CocoBasePrsenter {

        void updateAgenda(JsonObject data);
        void getagendadetail(String id);
        void deleteagendadetail(String id,String param);
    }

    public interface AgendaView extends CocoBaseView<AgendaPresenter> {
        void setresult(AgendaDetailBean agendaDetailBean);
    }

}
