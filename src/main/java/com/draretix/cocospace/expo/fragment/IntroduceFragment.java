/*
 * Shows one exhibitor's introduction page: a description, contact details, registered business
 * facts, a shortened list of major events and two horizontal photo strips, with edit controls
 * hidden when adminFlag is 0. getDataBundle reads the exhibitor id and admin flag, and initView
 * and the load methods depend on both. initPresenter creates the presenter and joins the EventBus,
 * and initData starts three presenter requests plus three direct model requests. Presenter results
 * come back through loadDetail and loadBusiness, which fill views and keep the beans for onClick,
 * while the model callbacks fill the adapters themselves. A refreshEnterprise message repeats all
 * six requests, and each model callback returns early once unbinding has set its views to null.
 */
package com.draretix.cocospace.expo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.bean.getBusinessCountBean;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.UpdateExpoInfoActivity;
import com.draretix.cocospace.expo.bigevents.AddEventsActivity;
import com.draretix.cocospace.expo.bigevents.EventAdapter;
import com.draretix.cocospace.expo.bigevents.EventEntity;
import com.draretix.cocospace.expo.bigevents.EventListActivity;
import com.draretix.cocospace.expo.bigevents.service.EventModel;
import com.draretix.cocospace.expo.img.AddImgActvitiy;
import com.draretix.cocospace.expo.img.ImgAdapter;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the view the presenter reports to and as the click handler that
 * IntroduceFragment_ViewBinding attaches to seven views.
 */
public class IntroduceFragment extends CocoBaseFragment
        implements IntroduceContract.IntroduceView, View.OnClickListener {
    /*展商id*/
    String ouid;
    @BindView(R.id.detailTv)
    TextView detailTv;
    @BindView(R.id.updateImgTv)
    TextView updateImgTv;
    @BindView(R.id.updateIntorTv)
    TextView updateIntorTv;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.honoraryRecyclerView)
    RecyclerView honoraryRecyclerView;
    @BindView(R.id.memorabiliaRecyclerView)
    RecyclerView memorabiliaRecyclerView;
    @BindView(R.id.enterpriseNameTv)
    TextView enterpriseNameTv;
    @BindView(R.id.enterpriseLegalTv)
    TextView enterpriseLegalTv;
    @BindView(R.id.enterpraisIndustryTv)
    TextView enterpraisIndustryTv;
    @BindView(R.id.updateHonoraryTv)
    TextView updateHonoraryTv;
    @BindView(R.id.updateContactTv)
    TextView updateContactTv;
    @BindView(R.id.telPhoneTv)
    TextView telPhoneTv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.addImgLayout)
    View addImgLayout;

    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.detailView)
    View detailView;
    @BindView(R.id.nameView)
    View nameView;
    @BindView(R.id.legalView)
    View legalView;
    @BindView(R.id.industryView)
    View industryView;
    @BindView(R.id.businessView)
    View businessView;
    @BindView(R.id.memorabiliaLayout)
    View memorabiliaLayout;
    @BindView(R.id.contactLayout)
    View contactLayout;
    @BindView(R.id.phoneView)
    View phoneView;
    @BindView(R.id.phoneLine)
    View phoneLine;
    @BindView(R.id.emailView)
    View emailView;
    @BindView(R.id.emailLine)
    View emailLine;
    @BindView(R.id.honoraryNoDataTv)
    View honoraryNoDataTv;
    @BindView(R.id.imgNoDataTv)
    View imgNoDataTv;



    /**
     * One full-screen image viewer, created in initView, serves both photo strips.
     */
    private ImageWatcherHelper imageWatcherHelper;
    private EventAdapter eventAdapter;
    private ImgAdapter imgAdapter;
    /**
     * A second ImgAdapter for the honour strip, kept separate from imgAdapter so that each click
     * handler reads only its own list.
     */
    private ImgAdapter honorPhotoAdapter;
    /*数据绑定*/
    Unbinder unbinder;
    /**
     * Created in initPresenter with this fragment as its view; its results arrive through the load
     * methods below.
     */
    IntroducePresenter _IntroducePresenter;
    /*展商详情*/
    EnterpriseDetail enterpriseInfo;
    /*展商工商信息*/
    BusinessInfoBean _data;


    /**
     * 0 is the default when the bundle lacks the key, and it hides every edit control and empty
     * section; 1 also appends the add-event entry to the event list; any other value keeps the
     * edit controls but adds no entry.
     */
    private int adminFlag = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the view the base class returns; unbinder is kept so that
        // onDestroyView can release them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // The exhibitor id arrives under the key enterpriseId and is reused as ouid in every
        // request and in every intent this page starts.
        ouid = bundle.getString("enterpriseId");
        adminFlag = bundle.getInt("adminFlag",0);
    }

    @Override
    protected void initPresenter() {
        // The EventBus registration here is paired with the unregister in onDestroyView; refresh
        // messages reach onMessageEvent only while the fragment is registered.
        _IntroducePresenter = new IntroducePresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    public void setMargin() {
        // The pager creates this page's view later; until then there is no bottom space to show.
        if (bottomView != null)
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        imageWatcherHelper = ImageWatcherHelper.with(getActivity(), new ImageWatcherImageLoader());
        eventAdapter = new EventAdapter(new ArrayList<>());
        // The event list is set up through the base class helper initAdapter, whereas both photo
        // strips below get a horizontal LinearLayoutManager here.
        initAdapter(memorabiliaRecyclerView,eventAdapter);
        //展商照片
        imgAdapter = new ImgAdapter(new ArrayList<>());
        imgRecyclerView.setAdapter(imgAdapter);
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //展商荣誉
        honorPhotoAdapter = new ImgAdapter(new ArrayList<>());
        honoraryRecyclerView.setAdapter(honorPhotoAdapter);
        honoraryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Visitors (adminFlag 0) lose all five edit and add controls; any other value leaves them
        // as the layout defines them.
        if (adminFlag == 0){
            updateIntorTv.setVisibility(View.GONE);
            addImgLayout.setVisibility(View.GONE);
            updateContactTv.setVisibility(View.GONE);
            updateHonoraryTv.setVisibility(View.GONE);
            updateImgTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Tapping a photo opens the viewer at the tapped image, passing full URLs for the strip
        // and the on-screen ImageViews keyed by adapter position.
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> mListImg = new ArrayList<>();
            SparseArray<ImageView> imagesArray = new SparseArray<>();
            // First pass: a URL is made through NetAddress.getImageUrl for each non-empty entry,
            // in adapter order; empty entries are skipped, not replaced.
            for (int i = 0; i < imgAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(imgAdapter.getData().get(i)))
                    mListImg.add(NetAddress.getImageUrl(imgAdapter.getData().get(i)));
            }
            // Second pass: empty entries and entries equal to -1 are skipped, and each remaining
            // row's imageView child is stored under its adapter position i.
            for (int i = 0; i < imgAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(imgAdapter.getData().get(i)))
                    if (!imgAdapter.getData().get(i).equals("-1")) {
                        // findViewByPosition only returns rows currently laid out in the RecyclerView.
                        // Rows that return null are left out of the array.
                        View view2 = imgRecyclerView.getLayoutManager().findViewByPosition(i);
                        if (view2 != null) {
                            ImageView imageView = view2.findViewById(R.id.imageView);
                            imagesArray.put(i, imageView);
                        }
                    }
            }
            // The tapped child view is cast to ImageView, so the child click must come from an
            // ImageView.
            imageWatcherHelper.show((ImageView) view, imagesArray, mListImg);
        });
        // Same two-pass build as the photo strip above, run over honorPhotoAdapter's data and
        // honoraryRecyclerView's rows.
        honorPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> listURL = new ArrayList<>();
            SparseArray<ImageView> imagesArray = new SparseArray<>();
            for (int i = 0; i < honorPhotoAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(honorPhotoAdapter.getData().get(i)))
                    listURL.add(NetAddress.getImageUrl(honorPhotoAdapter.getData().get(i)));
            }
            for (int i = 0; i < honorPhotoAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(honorPhotoAdapter.getData().get(i)))
                    if (!honorPhotoAdapter.getData().get(i).equals("-1")) {
                        View view2 = honoraryRecyclerView.getLayoutManager().findViewByPosition(i);
                        if (view2 != null) {
                            ImageView imageView = view2.findViewById(R.id.imageView);
                            imagesArray.put(i, imageView);
                        }
                    }
            }
            imageWatcherHelper.show((ImageView) view, imagesArray, listURL);
        });
        // Only the itemType -1 entry, which myEnterpriseEvents appends when adminFlag is 1,
        // responds here, by opening AddEventsActivity for this exhibitor; real events and the
        // itemType 1 summary entry do nothing in this listener.
        eventAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            EventEntity event = baseQuickAdapter.getItem(i);
            if (event!=null&&event.itemType==-1){
                Intent intent=new Intent(getActivity(), AddEventsActivity.class);
                intent.putExtra("ouid", ouid);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // The three presenter calls answer through the view methods of IntroduceContract, and the
        // last three call the models directly; each response updates only its own views, so the
        // six may arrive in any order.
        _IntroducePresenter.enterpriseDetail(ouid, Token.getUid());
        _IntroducePresenter.getBusinessCount(ouid);
        _IntroducePresenter.getBusinessInfo(ouid);
        myEnterpriseEvents();
        getEnterprisePhoto();
        getHonorPhoto();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    /**
     * These four base view callbacks do nothing on this page; a reload comes only through
     * onMessageEvent.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Unbinding sets every bound field to null, which the null checks at the start of each model
     * callback rely on; the unregister is skipped when the fragment is not registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 加载展商简要信息
     *
     * @param enterpriseInfo
     */
    @Override
    public void loadDetail(EnterpriseDetail enterpriseInfo) {
        // Stored before any view work so that onClick hands the latest detail to the edit screen
        // and the bottom sheet.
        this.enterpriseInfo = enterpriseInfo;
        telPhoneTv.setText(enterpriseInfo.mobilephone);
        emailTv.setText(enterpriseInfo.email);
        detailTv.setText(enterpriseInfo.content);
        // A row and its divider line are shown or hidden together; an empty phone or an empty
        // email removes only that row.
        if (TextUtils.isEmpty(enterpriseInfo.mobilephone)) {
            phoneLine.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
        } else {
            phoneLine.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(enterpriseInfo.email)) {
            emailLine.setVisibility(View.GONE);
            emailView.setVisibility(View.GONE);
        } else {
            emailLine.setVisibility(View.VISIBLE);
            emailView.setVisibility(View.VISIBLE);
        }
        // For admins the description section is left as the layout defines it, even when empty, so
        // its edit control stays reachable.
        if (adminFlag == 0) {
            if (TextUtils.isEmpty(enterpriseInfo.content))
                detailView.setVisibility(View.GONE);
            else
                detailView.setVisibility(View.VISIBLE);
        }
        // Visitors lose the whole contact block only when both phone and email are empty; this
        // method only ever hides the block, never shows it.
        if (adminFlag == 0) {
            if (TextUtils.isEmpty(enterpriseInfo.email) && TextUtils.isEmpty(enterpriseInfo.mobilephone))
                contactLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 展商工商信息
     *
     * @param bean
     */
    @Override
    public void loadBusiness(BusinessInfoBean bean) {
        // _data is replaced before the null check, so a null result also clears what the bottom
        // sheet in onClick receives.
        this._data = bean;
        if (_data == null) return;
        // Each row follows its own field, and the enclosing business section hides only when all
        // three are empty: with regOrgName set and faRen and tradedic empty, the name row and the
        // section stay visible while the other two rows hide.
        if (TextUtils.isEmpty(bean.regOrgName))
            nameView.setVisibility(View.GONE);
        else
            nameView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.faRen))
            legalView.setVisibility(View.GONE);
        else
            legalView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.tradedic))
            industryView.setVisibility(View.GONE);
        else
            industryView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.regOrgName) && TextUtils.isEmpty(bean.faRen) && TextUtils.isEmpty(bean.tradedic))
            businessView.setVisibility(View.GONE);
        else
            businessView.setVisibility(View.VISIBLE);
        // Text is set even when a value is empty, so a reload with a blank field overwrites the
        // old text.
        enterpriseNameTv.setText(bean.regOrgName);
        enterpriseLegalTv.setText(bean.faRen);
        enterpraisIndustryTv.setText(bean.tradedic);
    }

    /**
     * 企业统计信息
     *
     * @param bean
     */
    @Override
    public void loadBusinessCount(getBusinessCountBean bean) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Only the refreshEnterprise message, compared ignoring case, triggers a reload; it
        // repeats the six requests of initData.
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getMessage())) {
            if (messageEvent.getMessage().equalsIgnoreCase(EventMsgIds.refreshEnterprise)) {
                _IntroducePresenter.enterpriseDetail(ouid, Token.getUid());
                _IntroducePresenter.getBusinessCount(ouid);
                _IntroducePresenter.getBusinessInfo(ouid);
                myEnterpriseEvents();
                getEnterprisePhoto();
                getHonorPhoto();
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Each branch keys on the clicked view's id; basicInfoLayout has no field of its own and
        // is recognised only here.
        if (view.getId() == R.id.basicInfoLayout) {
            // _data and enterpriseInfo stay null until loadBusiness and loadDetail have run, and
            // are passed as they are.
            CocoDialogUtils.getInstance().showExpoInfoBottomView(getActivity(), _data, enterpriseInfo);
        } else if (view.getId() == R.id.updateIntorTv) {
            Intent intent = new Intent(getActivity(), UpdateExpoInfoActivity.class);
            intent.putExtra("mEnterpriseBean", enterpriseInfo);
            startActivity(intent);
        } else if (view.getId() == R.id.updateImgTv) {
            // updateImgTv and addImgLayout open the same image screen with type 1, while
            // updateHonoraryTv below uses type 2.
            Intent intent = new Intent(getActivity(), AddImgActvitiy.class);
            intent.putExtra("ouid", ouid);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.memorabiliaLayout){
            // Tapping the events section opens the complete list, since this page shows at most
            // two events.
            Intent intent = new Intent(getActivity(), EventListActivity.class);
            intent.putExtra("ouid", ouid);
            intent.putExtra("adminFlag", adminFlag);
            startActivity(intent);
        } else if (view.getId() == R.id.updateContactTv) {
            // Opens the same edit screen as updateIntorTv, with the current detail bean.
            Intent intent = new Intent(getActivity(), UpdateExpoInfoActivity.class);
            intent.putExtra("mEnterpriseBean", enterpriseInfo);
            startActivity(intent);
        } else if (view.getId() == R.id.addImgLayout) {
            Intent intent = new Intent(getActivity(), AddImgActvitiy.class);
            intent.putExtra("ouid", ouid);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.updateHonoraryTv) {
            Intent intent = new Intent(getActivity(), AddImgActvitiy.class);
            intent.putExtra("ouid", ouid);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    /**
     * 我的展商大事件
     */
    private void myEnterpriseEvents() {
        // The callback may run after the view is gone; a null memorabiliaLayout means unbind has
        // run, so nothing is touched.
        EventModel.getInstance().myEnterpriseEvents(ouid, (code, message, myEventBean) -> {
            if (memorabiliaLayout == null) return;
            if (code == HttpResponseCode.success) {
                List<EventEntity> itemList = myEventBean.eventMaps;
                if (itemList == null)
                    itemList = new ArrayList<>();
                List<EventEntity> newList = new ArrayList<>();
                // More than two events are cut to the first two plus a summary entry of itemType 1
                // carrying the total: 5 events give [e0, e1, summary with count 5], while 2 events
                // stay as [e0, e1] with no summary.
                if (itemList.size() > 2) {
                    newList.add(itemList.get(0));
                    newList.add(itemList.get(1));
                    EventEntity footerEvent = new EventEntity();
                    footerEvent.itemType = 1;
                    footerEvent.count = itemList.size();
                    newList.add(footerEvent);
                } else {
                    newList.addAll(itemList);
                }
                /*如果进入的是自己的展商，显示添加事件的按钮*/
                if (adminFlag == 1 ){
                    EventEntity footerEvent = new EventEntity();
                    footerEvent.itemType = -1;
                    newList.add(footerEvent);
                }
                // With adminFlag 1 and 5 events, the adapter receives four entries: two events,
                // the summary and the add entry.
                eventAdapter.setNewData(newList);

                // Visitors with no events lose the section; admins always see it, so the add entry
                // stays reachable even at zero events. Any code other than success leaves the list
                // and the section unchanged.
                if (adminFlag == 0 && itemList.size() == 0){
                    memorabiliaRecyclerView.setVisibility(View.GONE);
                    memorabiliaLayout.setVisibility(View.GONE);
                }
                else{
                    memorabiliaRecyclerView.setVisibility(View.VISIBLE);
                    memorabiliaLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void getEnterprisePhoto() {
        ExpoModel.getInstance().getEnterprisePhoto(ouid, (code, message, list) -> {
            // A null imgNoDataTv means the view has been unbound, and the response is then
            // dropped.
            if (imgNoDataTv == null) return;
            // On any code other than success, the response message is shown as a toast and the
            // strip keeps its previous data.
            if (code == HttpResponseCode.success){
                // The empty-state label shows when the list is null or empty, and the adapter gets
                // the list as received, null included.
                if (list!=null && list.size()!=0)
                    imgNoDataTv.setVisibility(View.GONE);
                else
                    imgNoDataTv.setVisibility(View.VISIBLE);
                imgAdapter.setNewData(list);
            }
            else
                CocoToastUtils.getInstance().showToastNormal(message);
        });
    }

    private void getHonorPhoto() {
        ExpoModel.getInstance().getHonorPhoto(ouid, (code, message, list) -> {
            // Same handling as getEnterprisePhoto, applied to the honour strip; here the adapter
            // is updated before the empty label, and neither step depends on the other.
            if (honoraryNoDataTv == null) return;
            if (code == HttpResponseCode.success) {
                honorPhotoAdapter.setNewData(list);
                if (list!=null && list.size()!=0)
                    honoraryNoDataTv.setVisibility(View.GONE);
                else
                    honoraryNoDataTv.setVisibility(View.VISIBLE);
            }
            else
                CocoToastUtils.getInstance().showToastNormal(message);
        });
    }
}
