/*
 * Connects the industry expert view to IndustryModel. Each contract method calls the matching
 * model request. On success it hands the data to the view if the view is still reachable, and on
 * any failure it shows the message as a toast. A successful subscribe calls the view's refresh
 * instead of a setter. The only state kept is the weak view reference.
 */
package com.draretix.cocospace.industry;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class IndustryPresenter implements IndustryContact.IndustryPresenter {
    /**
     * Held weakly, so a pending callback does not keep a closed view alive; it is then skipped.
     */
    private final WeakReference<IndustryContact.IndustryView> weakReference;

    public IndustryPresenter(IndustryContact.IndustryView industryView) {
        this.weakReference = new WeakReference<>(industryView);
    }

    /**
     * Does nothing; no request starts until the view calls one of the methods below.
     */
    @Override
    public void init() {

    }

    @Override
    public void getIndustryDetail(String tag) {
        IndustryModel.getInstance().getIndustryDetail(tag, (errCode, msg, pack) -> {
            if (errCode == HttpResponseCode.success) {
                IndustryContact.IndustryView industryView = weakReference.get();
                // A successful response with no body reaches setIndustryDetail as null.
                if (industryView != null) industryView.setIndustryDetail(pack);
            } else {
                // The toast goes through CocoToastUtils, not the view, so it still appears after
                // the view has been released.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getIndustryList(int currentPage, String tag) {
        IndustryModel.getInstance().getIndustryList(currentPage, tag, (errCode, msg, pack) -> {
            if (errCode == HttpResponseCode.success) {
                IndustryContact.IndustryView industryView = weakReference.get();
                // pack is null when the model got a null list pack, so setIndustryList must accept
                // null.
                if (industryView != null) industryView.setIndustryList(pack);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void subscribe(String tag) {
        IndustryModel.getInstance().subscribe(tag, (errCode, msg) -> {
            if (errCode == HttpResponseCode.success) {
                IndustryContact.IndustryView industryView = weakReference.get();
                // refresh comes from CocoBaseView; what it reloads is decided by the view.
                if (industryView != null) industryView.refresh();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getDictionaries(String tag) {
        IndustryModel.getInstance().getDictionaries(tag, (errCode, msg, pack) -> {
            if (errCode == HttpResponseCode.success) {
                IndustryContact.IndustryView industryView = weakReference.get();
                if (industryView != null) industryView.setDictionaries(pack);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
