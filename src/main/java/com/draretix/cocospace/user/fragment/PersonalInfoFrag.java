/*
 * Shows a user's profile details: up to three occupation labels with a total count, work and
 * education histories built row by row into two containers, and a list of related users. A host
 * calls setData with the label, work and education lists plus the profile's uid and name; that
 * trims the labels for the adapter and calls addData, which clears and rebuilds both history
 * containers. When uid matches the signed-in uid from Token, the label section and both history
 * headers stay visible and each history gets an add-entry footer. Clicks on labels, users, rows
 * and headers open detail pages or call the label and expo models. initView must have run before
 * setData or setUser, since both use the adapters it creates.
 */
package com.draretix.cocospace.user.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.expo.search.frg.UserAdapter;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.EducationEntity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.UserExperienceActivity;
import com.draretix.cocospace.user.WorkRecord;
import com.draretix.cocospace.user.occupationlabel.OccupationChildActivity;
import com.draretix.cocospace.user.occupationlabel.OccupationLabelAdapter;
import com.draretix.cocospace.user.occupationlabel.OccupationLabelEntity;
import com.draretix.cocospace.user.occupationlabel.UserOccupationLabelActivity;
import com.draretix.cocospace.user.occupationlabel.service.OccupationLabelModel;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.webview.WebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoFrag extends CocoBaseFragment implements View.OnClickListener {
    /**
     * These view fields are filled by PersonalInfoFrag_ViewBinding and set back to null when it
     * unbinds.
     */
    TextView noDataView;
    SmartRefreshLayout refreshLayout;
    View userLayout;
    RecyclerView recyclerView;
    View view;
    LinearLayout workLayout;
    LinearLayout workTopLayout;
    LinearLayout educationLayout;
    LinearLayout educationTopLayout;
    View viewLine;
    TextView totalCountTv;
    View labelView;
    RecyclerView labelRecyclerView;
    private OccupationLabelAdapter labelAdapter;
    private UserAdapter userAdapter;

    /**
     * Kept by reference from setData and handed whole to UserExperienceActivity; the Parcelable
     * list casts there need ArrayList instances.
     */
    private List<WorkRecord> workRecordList;
    private List<EducationEntity> educationEntityList;

    /**
     * The full label list: the adapter only gets the first three, while a labelLayout click passes
     * this whole list on.
     */
    private List<OccupationLabelEntity> occupationLabelEntityList;

    private String userName;

    /**
     * Compared with Token.getUid() in addData to decide whether this is the signed-in user's own
     * profile.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_personal_info_layout;
    }

    @Override
    protected void setTitle(TextView textView) {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        // Nested scrolling is turned off so the outer layout does the scrolling and the lists do
        // not scroll on their own.
        userAdapter = new UserAdapter(new ArrayList<>());
        initAdapter(recyclerView, userAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);


        labelAdapter = new OccupationLabelAdapter(new ArrayList<>());
        initAdapter(labelRecyclerView, labelAdapter);
        labelRecyclerView.setNestedScrollingEnabled(false);
        labelRecyclerView.requestFocus();
        labelRecyclerView.setFocusableInTouchMode(false);
        // Refresh and load-more are both off; only over-scroll drag stays on, so the layout just
        // bounces and never starts a reload.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initListener() {
        // Handles taps inside a label row: the close icon deletes, the name opens the label's
        // child page, and the auth layout toggles this user's acceptance.
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OccupationLabelEntity entity = adapter.getItem(position);
            if (entity != null) {
                if (view.getId() == R.id.closeIv) {
//                    先给一个弹窗确定是否删除
                    CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), result -> {
//                        是否进行删除的逻辑
                        if (result == 1) {
                            // The local list is not edited here; on success an event is posted
                            // instead, so the row stays in the adapter until new data is set.
                            OccupationLabelModel.getInstance().deleteOccupationLabel(entity.code, (code, mes) -> {
                                if (code == HttpResponseCode.success) {
                                    // 刷新详情页
                                    EventBus.getDefault().post(new MessageEvent("refresh_personal_info", 1, ""));
                                } else {
                                    CocoToastUtils.getInstance().showToastNormal(mes);
                                }
                            });
                        }
                    });

                } else if (view.getId() == R.id.nameTv) {
                    // 进入专业标签二级页面
                    Intent intent = new Intent(getActivity(), OccupationChildActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("userName", userName);
                    intent.putExtra("occupationLabelEntity", entity);
                    startActivity(intent);
                } else if (view.getId() == R.id.authLayout) {
                    // 认证，取消认证
                    OccupationLabelModel.getInstance().authOccupationUser(uid, entity.code, (code, mes) -> {
                        if (code == HttpResponseCode.success) {
                            // The toggle is applied only after the server reports success:
                            // acceptFlag 0 with acceptNum 4 becomes flag 1 and count 5, and a
                            // second successful tap goes back to 0 and 4.
                            entity.acceptFlag = (entity.acceptFlag == 1 ? 0 : 1);
                            if (entity.acceptFlag == 1) {
                                entity.acceptNum++;
                            } else {
                                entity.acceptNum--;
                            }
                            // Rebinds only this row, using the position captured when the tap
                            // happened.
                            adapter.notifyItemChanged(position);
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(mes);
                        }
                    });
                }
            }

        });

        // Handles taps inside a related-user row: the content opens that user's detail page, the
        // follow button toggles following.
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExpoUser expoList = userAdapter.getItem(position);
            if (expoList == null) return;
            switch (view.getId()) {
                case R.id.contentLayout:
                    Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                    intent.putExtra("uid", expoList.uid);
                    startActivity(intent);
                    break;
                case R.id.followBtn:
                    // On success the stored item's attention flips between 1 and 0, read by the
                    // position captured at tap time, and only that row is redrawn.
                    ExpoModel.getInstance().attentionOrCancle(1, expoList.uid, "", (code, mes, object) -> {
                        if (code == HttpResponseCode.success) {
                            userAdapter.getData().get(position).attention = userAdapter.getData().get(position).attention == 1 ? 0 : 1;
                            adapter.notifyItemChanged(position);
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(mes);
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Stores the lists by reference and rebuilds the page; occupationLabelEntityList must be
     * non-null because its size is read, and labelAdapter must already exist.
     */
    public void setData(List<OccupationLabelEntity> occupationLabelEntityList, List<WorkRecord> workRecordList, List<EducationEntity> educationEntityList, String uid, String userName) {
        this.workRecordList = workRecordList;
        this.educationEntityList = educationEntityList;
        this.occupationLabelEntityList = occupationLabelEntityList;
        this.uid = uid;
        this.userName = userName;

        labelAdapter.setUid(uid);
        List<OccupationLabelEntity> tempList = new ArrayList<>();
        int size = occupationLabelEntityList.size();
        for (int i = 0; i < size; i++) {
            // The size check runs before each add, so at most three labels reach the adapter: with
            // five labels, indices 0, 1 and 2 are added and the loop stops at i = 3.
            if (tempList.size() > 2) {
                break;
            }
            tempList.add(occupationLabelEntityList.get(i));
        }
        labelAdapter.setNewData(tempList);
        // The count uses the full list size, so it can exceed the three labels shown.
        totalCountTv.setText(MessageFormat.format(getString(R.string.all_occupation_label), occupationLabelEntityList.size()));
        // 刷新页面
        addData();


    }

    /**
     * Rebuilds every section from the stored fields; safe to call again because both containers
     * are emptied first.
     */
    private void addData() {
        // Without clearing, each repeated setData would stack a second copy of every row and
        // footer.
        educationLayout.removeAllViews();
        workLayout.removeAllViews();

        // The divider depends only on both lists being non-null, so it shows even when both are
        // empty.
        if (workRecordList != null && educationEntityList != null) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        if (labelAdapter.getData().size() > 0) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            // With no labels the section still shows on the signed-in user's own profile; uid must
            // be non-null on this path.
            if (uid.equals(Token.getUid())) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
        if (workRecordList != null && workRecordList.size() > 0) {
            workTopLayout.setVisibility(View.VISIBLE);

            // Rows are built only while the fragment is attached, because addWorkView calls
            // getString and getActivity, and getString throws when the fragment is not attached.
            if (isAdded()) {
                int size = workRecordList.size();
                for (int i = 0; i < size; i++) {
                    // isLast is true only for the final index, which hides that row's bottom
                    // divider.
                    workLayout.addView(addWorkView(workRecordList.get(i), i == (workRecordList.size() - 1)));
                }
            }

        } else {
            workTopLayout.setVisibility(View.GONE);
        }
        // This owner check runs after the list branch, so it can re-show a header hidden for an
        // empty list and puts the add footer after any rows.
        if (!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(Token.getUid())) {
            workTopLayout.setVisibility(View.VISIBLE);


            if (isAdded()) {
                workLayout.addView(getFooterView(1));
            }

        }
        // isAdded is part of this same condition, so an unattached fragment hides the education
        // header even when there is data.
        if (educationEntityList != null && educationEntityList.size() > 0 && isAdded()) {
            educationTopLayout.setVisibility(View.VISIBLE);
            int size = educationEntityList.size();
            for (int i = 0; i < size; i++) {
                educationLayout.addView(addEducationView(educationEntityList.get(i), i == (educationEntityList.size() - 1)));
            }

        } else {
            educationTopLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(Token.getUid())) {
            educationTopLayout.setVisibility(View.VISIBLE);
            if (isAdded()) {
                educationLayout.addView(getFooterView(2));
            }

        }
        // Depends only on the two lists, so on one's own empty profile this shows together with
        // both add footers.
        if ((workRecordList == null || workRecordList.size() == 0) && (educationEntityList == null || educationEntityList.size() == 0)) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates one work row; the header toggles and footer logic stay in addData.
     */
    private View addWorkView(WorkRecord workRecord, boolean isLast) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_work_experience_layout, null);
        TextView enterpraiseNameTv = view.findViewById(R.id.enterpraiseNameTv);
        TextView timeTv = view.findViewById(R.id.timeTv);
        TextView positionTv = view.findViewById(R.id.positionTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        TextView jobStatusTv = view.findViewById(R.id.jobStatusTv);
        enterpraiseNameTv.setText(workRecord.companyName);
        positionTv.setText(workRecord.post);
        String collegeStart = TimeUtils.getInstance().time2YearMonth(workRecord.hiredate);
        String collegeEnd = getString(R.string.so_far);
        // A leavedate of 0 stands for a job still held, shown with the so_far text instead of an
        // end date.
        if (workRecord.leavedate != 0) {
            collegeEnd = TimeUtils.getInstance().time2YearMonth(workRecord.leavedate);
        }
        // A non-empty remark is capped at two lines ending in an ellipsis; an empty or null remark
        // hides the view.
        if (!TextUtils.isEmpty(workRecord.remark)) {
            contentTv.setMaxLines(2);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            contentTv.setText(workRecord.remark);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        timeTv.setText(collegeStart + " - " + collegeEnd);
        jobStatusTv.setText(workRecord.jobStatusVal);
        // Any row opens the same experience page with both full lists, not just this record.
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), UserExperienceActivity.class);
            intent.putExtra("uid", uid);
            intent.putParcelableArrayListExtra("workRecordList", (ArrayList<? extends Parcelable>) workRecordList);
            intent.putParcelableArrayListExtra("educationEntityList", (ArrayList<? extends Parcelable>) educationEntityList);
            startActivity(intent);
        });
        View viewLine = view.findViewById(R.id.viewLine);
        if (isLast) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Inflates one education row, with the same remark, click and divider handling as addWorkView.
     */
    private View addEducationView(EducationEntity educationEntity, boolean isLast) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_education_experience_layout, null);
        TextView majorTv = view.findViewById(R.id.majorTv);
        TextView schoolNameTv = view.findViewById(R.id.schoolNameTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        schoolNameTv.setText(educationEntity.school);
        if (!TextUtils.isEmpty(educationEntity.remark)) {
            contentTv.setText(educationEntity.remark);
            contentTv.setMaxLines(2);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Joins the converted enrollment and graduation dates with " - ", then appends major and
        // educationVal after full-width commas.
        majorTv.setText(TimeUtils.getInstance().time2Year(educationEntity.dateOfEnrollment) + " - " + TimeUtils.getInstance().time2Year(educationEntity.graduationDate) + "，" + educationEntity.major + "，" + educationEntity.educationVal);
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), UserExperienceActivity.class);
            intent.putExtra("uid", uid);
            intent.putParcelableArrayListExtra("workRecordList", (ArrayList<? extends Parcelable>) workRecordList);
            intent.putParcelableArrayListExtra("educationEntityList", (ArrayList<? extends Parcelable>) educationEntityList);
            startActivity(intent);
        });
        View viewLine = view.findViewById(R.id.viewLine);
        if (isLast) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setMargin() {
        // The pager creates this page's view later; until then there is no bottom space to show.
        if (view != null)
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing when the views are not bound yet; a null or empty list hides the section,
     * otherwise the adapter's data is replaced.
     */
    public void setUser(List<ExpoUser> users) {
        if (userLayout == null) {
            return;
        }
        if (users == null || users.size() == 0) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            userAdapter.setNewData(users);
        }
    }

    /**
     * Receives clicks wired by PersonalInfoFrag_ViewBinding; both history headers open the same
     * experience page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.workTopLayout:
            case R.id.educationTopLayout:
                Intent intent = new Intent(getActivity(), UserExperienceActivity.class);
                intent.putExtra("uid", uid);
                intent.putParcelableArrayListExtra("workRecordList", (ArrayList<? extends Parcelable>) workRecordList);
                intent.putParcelableArrayListExtra("educationEntityList", (ArrayList<? extends Parcelable>) educationEntityList);
                startActivity(intent);
                break;
            case R.id.labelLayout:
                // 职业标签页面
                Intent labelIntent = new Intent(getActivity(), UserOccupationLabelActivity.class);
                labelIntent.putExtra("uid", uid);
                // Passes the untrimmed label list, not the three shown in the adapter.
                labelIntent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) occupationLabelEntityList);
                labelIntent.putExtra("userName", userName);
                startActivity(labelIntent);
                break;
            default:
                break;
        }
    }

    /**
     * addData passes 1 for the work footer and 2 for the education footer; the text checks type ==
     * 1 only, while the link is chosen for 1 and 2 separately.
     */
    private View getFooterView(int type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_detail_info_footer, null);

        TextView descTv = view.findViewById(R.id.descTv);
        View viewLine = view.findViewById(R.id.viewLine);
        // The footer's own divider is always hidden.
        viewLine.setVisibility(View.GONE);
        if (type == 1) {
            descTv.setText(R.string.add_work);
        } else {
            descTv.setText(R.string.add_education);
        }
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("showTitle", false);
            if (type == 1) {
                intent.putExtra("url", NetAddress.getWebUrl("#/work"));
            } else if (type == 2) {
                intent.putExtra("url", NetAddress.getWebUrl("#/school"));
            }
            startActivity(intent);
        });


        return view;
    }
}
