/*
 * Connects an agenda view to AgendaModel: it forwards save, load and delete calls and turns each
 * result into a view action or a toast. The view is held through a WeakReference, so a closed
 * screen can be garbage-collected while a request is still pending. A result that arrives after
 * that goes on to the toast branch.
 */
package com.draretix.cocospace.calendar.service;

import android.text.TextUtils;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class AgendaPresenter implements AgendaContact.AgendaPresenter {
    WeakReference<AgendaContact.AgendaView>  agendaView;
    public AgendaPresenter(AgendaContact.AgendaView view) {
        agendaView = new WeakReference<>(view);
    }


    @Override
    public void init() {

    }

    @Override
    public void updateAgenda(JsonObject data) {
        // On success the view closes itself through exit(); otherwise the message from the request
        // is shown as a toast.
        AgendaModel.getInstance().updateAgenda(data, (code, msg, o) -> {
            if(code==HttpResponseCode.success){
                if(agendaView!=null&&agendaView.get()!=null){
                    agendaView.get().exit();
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }

    @Override
    public void getagendadetail(String id) {
        // A null or empty id returns at once, with no request and no feedback.
        if(TextUtils.isEmpty(id)) return;
        AgendaModel.getInstance().getagendadetail(id, (code, msg, o) -> {
            if(code==HttpResponseCode.success){
                if(agendaView!=null&&agendaView.get()!=null){
                    agendaView.get().setresult(o);
                    return;
                }
            }
            // A network failure shows the view's error screen instead of a toast, as long as the
            // view is still alive.
            if(code==HttpResponseCode.netError){
                if(agendaView!=null&&agendaView.get()!=null){
                    agendaView.get().showNetErrorView();
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);

        });
    }

    @Override
    public void deleteagendadetail(String id, String param) {
        // param is sent as the type path segment of the delete request.
        AgendaModel.getInstance().delTask(id,param, (code, msg, o) -> {
            if(code==HttpResponseCode.success){
                if(agendaView!=null&&agendaView.get()!=null){
                    agendaView.get().exit();
                    return;
                }
            }
            CocoToastUtils.getInstance().showToastNormal(msg);
        });
    }
}
