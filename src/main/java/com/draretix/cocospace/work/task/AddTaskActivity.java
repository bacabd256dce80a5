/*
 * Runs the screen for creating a new task or editing an existing one. It collects the task text,
 * the executors, the end time, a reminder type, a share range and up to 9 images. The presenter
 * fills the form through setTaskDetail when a taskId is passed. On confirm, rightLayoutClick
 * validates the form, compresses and uploads any local images, then calls addOrUpdateTask; exit
 * closes the screen after the presenter reports success. Four pieces of state are shared: the
 * paths list behind the image grid, the executor adapter's data (users plus one trailing empty
 * placeholder), selectedDate and rangeUseList.
 */
package com.draretix.cocospace.work.task;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.album.GridImgAdapter;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.RemindActivity;
import com.draretix.cocospace.work.SelectUserAdapter;
import com.draretix.cocospace.work.task.arrange.CreatorUserEntity;
import com.draretix.cocospace.work.task.service.TaskContract;
import com.draretix.cocospace.work.task.service.TaskPresenter;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加新任务
 *
 *
 */
public class AddTaskActivity extends CocoBaseActivity implements TaskContract.TaskView, View.OnClickListener {
    /**
     * Image grid adapter; initView hands it the paths list and every later image change calls
     * setNewData(paths), so the grid shows exactly the entries that will be submitted.
     */
    GridImgAdapter gridImgAdapter;
    /**
     * Image entries in display order: local file paths from the picker, plus, in edit mode, full
     * image URLs of the saved task; the counter text is always paths.size() over 9.
     */
    private List<String> paths;
    /**
     * Executor grid, laid out five cells per row by initView.
     */
    RecyclerView recyclerView;
    /**
     * Image grid, three cells per row, whose cells can be reordered by dragging.
     */
    RecyclerView imageRecyclerView;
    ImageView addIv;
    TextView imageCountTv;
    LinearLayout userLayout;
    EditText contentEt;
    TextView remindTv;
    TextView timeTv;
    TextView rangeTv;
    private TaskPresenter taskPresenter;
    /**
     * Its data is the executors followed by one empty UserEntity placeholder cell; code relies on
     * that layout, e.g. a size of 1 means no executor has been chosen and entries with an empty id
     * are skipped when ids are collected.
     */
    private SelectUserAdapter selectUserAdapter;
    /**
     * End time of the task; set in initData, changed by the time dialog and by setTaskDetail, and
     * submitted as epoch millis.
     */
    private Date selectedDate;
    /**
     * An empty taskId means a new task and a non-empty one means editing; validation, the image
     * split and the submitted image list all branch on it.
     */
    private String taskId = "";
    private TextView titleTv;
    /**
     * Reminder choice sent with the task; setTaskDetail maps 0 to 3 to reminder labels, and a
     * RemindActivity result without the extra falls back to 3.
     */
    private int remindType = 0;
    /**
     * Users in the share range, replaced as a whole by resetRangeUser and joined into a comma list
     * on submit.
     */
    private List<UserEntity> rangeUseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_task_layout;
    }

    @Override
    protected boolean isMonitorSystemBack() {
        return true;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // Stored so initData can switch the title to the update text when a taskId is present.
        this.titleTv = titleTv;
        titleTv.setText(R.string.create_task);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return this.getString(R.string.complete);
    }

    @Override
    protected void initPresenter() {
        this.taskPresenter = new TaskPresenter(this);
    }


    @Override
    protected void initView() {
        this.recyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5);

        this.recyclerView.setLayoutManager(manager);

        // Seed the executor list with the empty placeholder cell; in create mode initData inserts
        // the current user at index 0, in front of it.
        List<UserEntity> list = new ArrayList<>();
        list.add(new UserEntity());

        selectUserAdapter = new SelectUserAdapter(list);
        selectUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        selectUserAdapter.setNotDoAnimationCount(1);
        selectUserAdapter.isFirstOnly(false);
        recyclerView.setAdapter(selectUserAdapter);

        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.imageRecyclerView.setLayoutManager(manager1);
        imageRecyclerView.setNestedScrollingEnabled(false);

        paths = new ArrayList<>();
        gridImgAdapter = new GridImgAdapter(paths);
        gridImgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gridImgAdapter.setNotDoAnimationCount(1);
        //每次都做动画
        gridImgAdapter.isFirstOnly(false);
        imageRecyclerView.setAdapter(gridImgAdapter);
    }

    @Override
    protected void initListener() {
        // The callback only delegates onMove; drag handling comes from the adapter library once
        // enableDragItem binds it to each cell's image view with long-press enabled.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridImgAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return super.onMove(recyclerView, source, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(imageRecyclerView);
        gridImgAdapter.enableDragItem(itemTouchHelper, R.id.imageView, true);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };
        gridImgAdapter.setOnItemDragListener(onItemDragListener);


        gridImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Entry for the tapped cell; an empty path marks a cell without an image, and tapping
            // it opens the picker instead of the viewer.
            String path = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.imageView:
                    if (TextUtils.isEmpty(path)) {
                        // The picker limit is 10 minus the grid's item count, e.g. 4 items allow 6
                        // more picks.
                        LubanUtils.getInstance().chooseImg(this, 10 - gridImgAdapter.getData().size());
                    } else {
                        //预览图片
                        List<String> imgPath = new ArrayList<>();

                        // The viewer gets only non-empty entries; when it closes on another index,
                        // the source view is the grid child at that same index, so the return
                        // animation targets the matching cell.
                        for (int i = 0; i < paths.size(); i++) {
                            if (!TextUtils.isEmpty(paths.get(i))) {
                                imgPath.add(paths.get(i));
                            }
                        }

                        ArrayList<String> imgList = new ArrayList<>(imgPath);
                        new XPopup.Builder(this)
                                .asImageViewer((ImageView) view, position, imgList, (popupView, index) ->
                                        popupView.updateSrcView((ImageView) imageRecyclerView.getChildAt(index).findViewById(R.id.imageView)), new XpopuImgLoader(this))
                                .isShowSaveButton(false)
                                .show();
                    }
                    break;
                case R.id.deleteIv:
                    // Removes the tapped cell from the adapter, then removes the first entry in
                    // paths whose image-URL form equals the tapped path, ignoring case.
                    gridImgAdapter.remove(position);


                    for (int i = 0, len = paths.size(); i < len; i++) {
                        if (path.equalsIgnoreCase(NetAddress.getImageUrl(paths.get(i)))) {
                            paths.remove(i);
                            break;
                        }
                    }
                    // Below 9 images the add button comes back, and the counter is refreshed, e.g.
                    // "(8/9)" after deleting one of 9.
                    if (paths.size() < 9) {
                        addIv.setVisibility(View.VISIBLE);
                    }
                    imageCountTv.setText(this.getString(R.string.image) + "(" + paths.size() + "/9" + ")");
                    break;
                default:
                    break;
            }
        });

        selectUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserEntity item = adapter.getData().get(position);
            // Guards against a null entry in the adapter data before reading its fields.
            if (item == null) return;
            List<UserEntity> arrageUserList;
            switch (view.getId()) {
                case R.id.addIv:

                    // Current executors with a non-empty id (the placeholder is dropped) are sent
                    // to the chooser as its preselection; the result comes back as request 100 in
                    // onActivityResult.
                    arrageUserList = selectUserAdapter.getData();
                    List<UserEntity> userList = new ArrayList<>();
                    for (int i = 0; i < arrageUserList.size(); i++) {
                        if (!TextUtils.isEmpty(arrageUserList.get(i).id)) {
                            userList.add(arrageUserList.get(i));
                        }
                    }

                    Intent intent = new Intent(this, ChooseUserActivity.class);
                    intent.putExtra("showMe", true);
                    intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) userList);
                    startActivityForResult(intent, 100);


                    break;
                case R.id.deleteIv:
                    // Removes only the tapped executor; the placeholder cell stays at the end.
                    selectUserAdapter.remove(position);
                    break;
                default:
                    break;
            }
        });


        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each executor cell gets 10 dp of space above, to the right and below; the left
                // side keeps no offset.
                outRect.bottom = WindowUtil.getInstance().dip2px(AddTaskActivity.this, 10);
                outRect.right = WindowUtil.getInstance().dip2px(AddTaskActivity.this, 10);
                outRect.top = WindowUtil.getInstance().dip2px(AddTaskActivity.this, 10);
            }
        });
    }

    @Override
    protected void initData() {
        //判断是编辑还是新建任务
        if (getIntent().hasExtra("taskId")) {
            // Edit mode; the stored title view from setTitle is switched to the update text.
            titleTv.setText(R.string.update_task);
            this.taskId = getIntent().getStringExtra("taskId");
            // The presenter answers through setTaskDetail, which fills the form and replaces
            // selectedDate with the saved end time.
            taskPresenter.getTaskDetail(this.taskId);
        } else {
            // Create mode: the current user becomes the first executor, giving the list [me,
            // placeholder] of size 2.
            UserEntity entity = new UserEntity();
            entity.uid = Token.getUid();
            entity.id = Token.getUid();
            entity.name = Token.getUserInfoBean1().getName();
            entity.photo = Token.getUserInfoBean1().getPhoto();
            entity.headPortraitUrl = entity.photo;
            selectUserAdapter.addData(0, entity);
        }
        //设置当前时间
        String date = TimeUtils.getInstance().getNowDate() + " " + "18:00";

        //如果是从去日历页面添加任务
        if (getIntent().hasExtra("selectedDate")) {
            // Only the calendar day of the passed millis is kept; the time of day is forced to
            // 18:00 like the default.
            long l = getIntent().getLongExtra("selectedDate", 0);
            String time = TimeUtils.getInstance().time2DataDay(l);
            date = time + " " + "18:00";
        }

        // The day-plus-18:00 string is parsed back into millis to build selectedDate.
        long mills = TimeUtils.getInstance().date2TimeStamp1(date);
        this.selectedDate = new Date(mills);


        //如果是编辑任务且时间已过,设置为当前系统时间之后15分钟
        if (!TextUtils.isEmpty(taskId)) {
            // In edit mode a past default is pushed to now plus 15 * 60 * 1000 = 900000 ms.
            if (selectedDate.getTime() < TimeUtils.getInstance().getCurrentMills()) {
                this.selectedDate = new Date(TimeUtils.getInstance().getCurrentMills() + 15 * 60 * 1000);
            }

        }
        String s1 = TimeUtils.getInstance().getShowDate(this.selectedDate.getTime());
        String time = TimeUtils.getInstance().time2Minute(this.selectedDate.getTime());
        // The weekday is computed from the date string, while the time part is taken from
        // selectedDate.
        String s2 = TimeUtils.getInstance().dateToWeek(this, date);
        this.timeTv.setText(s1 + " " + s2 + " " + time);


    }


    @Override
    protected void rightLayoutClick() {
        // Validation runs in order: task text, end time text, end time in the future for new
        // tasks, then at least one executor; each failure shows a toast and stops.
        if (StringUtils.isEditTextsEmpty(contentEt)) {
            showToast(R.string.input_task_content);
            return;
        }

        // The end-time text is only checked when the list has more than 2 entries, or exactly 2
        // with someone other than the current user first; with [me, placeholder] the check is
        // skipped.
        List<UserEntity> arrangeUserList = selectUserAdapter.getData();
        //任务没有执行者，或者执行者只有自己
        if (arrangeUserList.size() <= 2 && (arrangeUserList.size() != 2 || arrangeUserList.get(0).id.equalsIgnoreCase(Token.getUid()))) {
        } else if (StringUtils.isTextViewsEmpty(timeTv)) {
            showToast(R.string.choose_end_time);
            return;
        }

        //新建的任务的时候时间结束时间不可以小于当前时间,编辑任务则可以,因为编辑任务时会增加系统当前时间增加15分钟
        if (TextUtils.isEmpty(taskId) && selectedDate != null && selectedDate.getTime() - System.currentTimeMillis() <= 0) {
            // Only new tasks are rejected here, when selectedDate is not after the current time.
            showToast(R.string.end_time_max_start_time);
            return;
        }
        //如果没有选择执行者

        if (arrangeUserList.isEmpty() || arrangeUserList.size() == 1) {
            // A single entry is just the placeholder, so no executor was picked; [me, placeholder]
            // passes.
            showToast(R.string.choose_executor);
            return;
        }

        String executorIds = "";
        // Joins the non-empty executor ids with commas, e.g. [a, b, placeholder] gives "a,b".
        for (int i = 0, len = arrangeUserList.size(); i < len; i++) {
            if (!TextUtils.isEmpty(arrangeUserList.get(i).id)) {
                if (TextUtils.isEmpty(executorIds)) {
                    executorIds = arrangeUserList.get(i).id;
                } else {
                    executorIds = executorIds + "," + arrangeUserList.get(i).id;
                }
            }
        }


        //共享范围
        String sharedFriendsStr = "";
        // Joins every share-range id with commas without filtering empty ids, e.g. [x, y] gives
        // "x,y"; an empty range gives "".
        for (int i = 0, len = rangeUseList.size(); i < len; i++) {

            if (TextUtils.isEmpty(sharedFriendsStr)) {
                sharedFriendsStr = rangeUseList.get(i).id;
            } else {
                sharedFriendsStr = sharedFriendsStr + "," + rangeUseList.get(i).id;
            }
        }


        long endDate = 0;//选择结束时间为零的话就默认为没有
        // endDate stays 0 when no date was set.
        if (selectedDate != null) {
            endDate = selectedDate.getTime();
        }

        // The popup stays up until exit dismisses it or an upload callback returns null.
        loadingPopup.show();
        //如果有新的照片
        //保存新的图片到服务器
        List<String> uploadedUrls = new ArrayList<>();
        List<String> localPaths = new ArrayList<>();

        // uploadedUrls collects entries kept as they are: in edit mode, paths starting with "http"
        // or "HTTP". localPaths collects everything else, which is every path for a new
        // task, to be compressed and uploaded. Mixed case such as "Http" counts as local.
        for (int i = 0; i < paths.size(); i++) {
            if (!TextUtils.isEmpty(taskId) && (this.paths.get(i).startsWith("http") || this.paths.get(i).startsWith("HTTP"))) {
                uploadedUrls.add(paths.get(i));
            } else {
                localPaths.add(paths.get(i));
            }
        }
        // Edit branch: uploadedUrls already holds the kept remote URLs.
        if (!TextUtils.isEmpty(taskId)) {
            if (!localPaths.isEmpty()) {
                String finalExecutorIds = executorIds;
                long finalEndDate = endDate;
                String finalSharedFriendsStr = sharedFriendsStr;
                // Local files are compressed, then each is uploaded on its own; every successful
                // URL is appended in callback order, and the task is submitted once the list size
                // equals paths.size(). For example, 2 kept URLs plus 3 new images start at 2 and
                // submit on the 3rd success, at 5.
                LubanUtils.getInstance().compressImg(this, localPaths, fileList -> {
                    for (int i = 0; i < fileList.size(); i++) {
                        UploadImgUitls.uploadFiles(fileList.get(i), result -> {
                            // A failed upload hides the popup and adds nothing, so the total can
                            // no longer reach paths.size() and no submit happens.
                            if (result == null) {
                                loadingPopup.dismiss();
                                return;
                            }
                            uploadedUrls.add(result);
                            if (uploadedUrls.size() == this.paths.size()) {
                                taskPresenter.addOrUpdateTask(taskId, contentEt.getText().toString(), finalExecutorIds,
                                        finalEndDate, finalSharedFriendsStr, remindType, uploadedUrls, "", 0);
                            }
                        });
                    }
                });
            } else {
                // Edit without new images submits only the kept URLs, which may be an empty list.
                taskPresenter.addOrUpdateTask(taskId, contentEt.getText().toString(), executorIds, endDate,
                        sharedFriendsStr, remindType, uploadedUrls, "", 0);
            }
        } else {
            //上传图片
            if (localPaths.size() > 0) {
                String finalExecutorIds = executorIds;
                long finalEndDate = endDate;
                String finalSharedFriendsStr = sharedFriendsStr;
                // Create branch: uploadedUrls starts empty here, so every path is compressed and
                // uploaded, and the task is submitted when all of them have come back.
                LubanUtils.getInstance().compressImg(this, localPaths, fileList -> {
                    for (int i = 0; i < fileList.size(); i++) {
                        UploadImgUitls.uploadFiles(fileList.get(i), result -> {
                            if (result == null) {
                                loadingPopup.dismiss();
                                return;
                            }
                            uploadedUrls.add(result);
                            if (uploadedUrls.size() == this.paths.size()) {
                                taskPresenter.addOrUpdateTask(taskId, contentEt.getText().toString(), finalExecutorIds,
                                        finalEndDate, finalSharedFriendsStr, remindType, uploadedUrls, "", 0);
                            }
                        });
                    }
                });
            } else {
                // A new task without images passes null rather than an empty list.
                taskPresenter.addOrUpdateTask(taskId, contentEt.getText().toString(), executorIds, endDate,
                        sharedFriendsStr, remindType, null, "", 0);
            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //选择图片,最多9张
            case R.id.addIv:
                // The picker limit keeps the total at 9, e.g. 7 images allow 2 more.
                LubanUtils.getInstance().chooseImg(this, 9 - paths.size());
                break;

            //选择时间
            case R.id.chooseTimeLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The dialog opens at the current end time; its callback works out the new
                // selectedDate and redraws the time text.
                CocoDialogUtils.getInstance().showAddChildTaskChooseDateDialog(this, true, selectedDate.getTime(),
                        getSupportFragmentManager(), currentMills -> {
                            String minute = TimeUtils.getInstance().time2Minute(currentMills);

                            // A picked time of exactly 00:00 is treated as a day-only pick, so the
                            // previous time of day is kept, e.g. 18:00 on the old day plus a pick
                            // of 00:00 on a new day gives 18:00 on the new day.
                            if (minute.equalsIgnoreCase("00:00")) {
                                String date = TimeUtils.getInstance().time2DataDay(currentMills);

                                String time = TimeUtils.getInstance().time2Minute(selectedDate.getTime());

                                long l = TimeUtils.getInstance().date2TimeStamp1(date + " " + time);
                                this.selectedDate = new Date(l);
                                minute = TimeUtils.getInstance().time2Minute(selectedDate.getTime());


                            } else {
                                this.selectedDate = new Date(currentMills);
                            }

                            String s = TimeUtils.getInstance().getShowDate(this.selectedDate.getTime());

                            // The weekday comes from the picked millis, not from the adjusted
                            // selectedDate.
                            String week = TimeUtils.getInstance().dateToWeek(this, currentMills);
                            this.timeTv.setText(s + " " + week + " " + minute);
                        }, new CocoDialogUtils.IPopuCallBack() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onshow() {

                            }
                        });
                break;

            //选择提醒
            case R.id.remindLayout:
                // Type 1 is passed to the reminder screen; the choice comes back as request 101.
                Intent intent2 = new Intent(this, RemindActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 101);

                break;


            //选择共享范围
            case R.id.rangeLayout:
                //选择共享好友
                List<UserEntity> userEntityList = new ArrayList<>();
                // Only range users with a non-empty id are sent as the chooser's preselection.
                if (!rangeUseList.isEmpty()) {
                    for (int i = 0; i < rangeUseList.size(); i++) {
                        if (!TextUtils.isEmpty(rangeUseList.get(i).id)) {
                            userEntityList.add(rangeUseList.get(i));
                        }
                    }
                }


                // Unlike the executor chooser, no showMe extra is set here; the result comes back
                // as request 102.
                Intent tntent = new Intent(this, ChooseUserActivity.class);
                tntent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) userEntityList);


                startActivityForResult(tntent, 102);

                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        //选择图片
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE
                && resultCode == RESULT_OK) {
            // Picker result paths; a cancel fails the RESULT_OK check, and an empty list changes
            // nothing.
            List<String> list = Matisse.obtainPathResult(data);

            if (list == null || list.size() == 0) {
                return;
            }

            // New picks are appended after the existing entries; the add button is hidden from 9
            // images on.
            paths.addAll(list);
            gridImgAdapter.setNewData(paths);
            if (paths.size() >= 9) {
                addIv.setVisibility(View.GONE);
            } else {
                addIv.setVisibility(View.VISIBLE);
            }
            imageCountTv.setText(this.getString(R.string.image) + "(" + paths.size() + "/9" + ")");

        }

        ///选择执行者
        else if (requestCode == 100 && resultCode == RESULT_OK) {

            // The chooser's list replaces the executors and the placeholder is appended again; an
            // empty result keeps the previous executors.
            List<UserEntity> list = data.getParcelableArrayListExtra("list");

            if (list != null && list.size() > 0) {

                list.add(new UserEntity());
                selectUserAdapter.setNewData(list);

            }

        }
        //选择提醒
        else if (requestCode == 101 && resultCode == RESULT_OK) {
            String remindStr = data.getStringExtra("titleStr");
            this.remindTv.setText(remindStr);

            // Falls back to 3 when the reminder screen sends no remindType.
            this.remindType = data.getIntExtra("remindType", 3);

        }
        //选择共享范围
        else if (requestCode == 102 && resultCode == RESULT_OK) {
            List<UserEntity> list = data.getParcelableArrayListExtra("list");


            // An empty selection keeps the previous share range rather than clearing it.
            if (list != null && list.size() > 0) {


                resetRangeUser(list);

            }
        }
    }

    @Override
    public void setTaskAgencyList(List<CalendarEntity> calendarEntities) {

    }

    @Override
    public void setTaskFinishList(List<CalendarEntity> calendarEntities) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void setArrangeUserList(List<CreatorUserEntity> users) {

    }

    @Override
    public void setExcutor(List<BasicUserInfo> basicUserInfos) {

    }

    @Override
    public void setTaskDetail(TaskEntity taskEntity) {
        // A null detail leaves the form unchanged.
        if (taskEntity != null) {

            //设置内容
            contentEt.setText(taskEntity.title);
            // Places the cursor after the loaded text.
            contentEt.setSelection(taskEntity.title.length());


            //设置结束时间
            String date = TimeUtils.getInstance().time2DataDay(taskEntity.taskDate);
            String time = TimeUtils.getInstance().time2Minute(taskEntity.taskDate);
            String week = TimeUtils.getInstance().dateToWeek(this, taskEntity.taskDate);
            this.timeTv.setText(date + " " + week + " " + time);


            // Each member is mapped to a UserEntity, with excutor used as both uid and id and
            // nickName also used as name.
            List<UserEntity> copyData = new ArrayList<>();
            int size = taskEntity.membersList.size();


            for (int i = 0; i < size; i++) {

                UserEntity entity = new UserEntity();
                entity.uid = taskEntity.membersList.get(i).excutor;
                entity.id = taskEntity.membersList.get(i).excutor;
                entity.headPortraitUrl = taskEntity.membersList.get(i).headPortraitUrl;
                entity.nickName = taskEntity.membersList.get(i).nickName;
                entity.name = entity.nickName;
                copyData.add(entity);


            }
            // From here on, submit uses the saved end time.
            this.selectedDate = new Date(taskEntity.taskDate);
            //显示执行者
            copyData.add(new UserEntity());
            // The placeholder is re-appended so the add cell stays last.
            selectUserAdapter.setNewData(copyData);


            //设置范围

            if (taskEntity.shareMemberList == null || taskEntity.shareMemberList.size() == 0) {
                // With no share members only the hint is shown, and rangeUseList is left as it
                // was.
                rangeTv.setVisibility(View.VISIBLE);
            } else {
                this.rangeTv.setVisibility(View.GONE);
                //显示范围
                List<UserEntity> rangeUserList = new ArrayList<>();
                int size1 = taskEntity.shareMemberList.size();
                for (int i = 0; i < size1; i++) {
                    UserEntity entity = new UserEntity();
                    entity.uid = taskEntity.shareMemberList.get(i).uid;
                    entity.id = taskEntity.shareMemberList.get(i).uid;
                    entity.headPortraitUrl = taskEntity.shareMemberList.get(i).headPortraitUrl;
                    entity.name = taskEntity.shareMemberList.get(i).name;
                    entity.photo = entity.headPortraitUrl;
                    rangeUserList.add(entity);
                }
                //显示共享好友
                resetRangeUser(rangeUserList);
            }


            //设置提醒

            this.remindType = taskEntity.warnType;
            // An unknown warnType shows the no-reminder text, but remindType keeps the raw value
            // and it is submitted unchanged.
            String str = this.getString(R.string.no_remind);
            switch (taskEntity.warnType) {
                case 0:
                    str = this.getString(R.string.no_remind);
                    break;
                case 1:
                    str = this.getString(R.string.minutes_in_advance_15);
                    break;
                case 2:
                    str = this.getString(R.string.hour_in_advance_1);
                    break;
                case 3:
                    str = this.getString(R.string.day_in_advance_1);
                    break;
                default:

                    break;
            }
            this.remindTv.setText(str);

            //设置图片
            paths.clear();
            // Saved image names are turned into full URLs through NetAddress.getImageUrl, and on
            // submit entries starting with "http" or "HTTP" count as already uploaded.
            if (taskEntity.imgs != null && taskEntity.imgs.size() > 0) {
                for (String path1 : taskEntity.imgs) {
                    paths.add(NetAddress.getImageUrl(path1));
                }
                if (paths.size() >= 9) {
                    this.addIv.setVisibility(View.GONE);
                } else {
                    this.addIv.setVisibility(View.VISIBLE);
                }
            } else {
                this.addIv.setVisibility(View.VISIBLE);

            }

            gridImgAdapter.setNewData(paths);

            this.imageCountTv.setText(this.getString(R.string.image) + "(" + paths.size() + "/9" + ")");


        }
    }

    //重新设置发送范围
    private void resetRangeUser(List<UserEntity> sharedFriendList) {
        // Keeps a reference to the passed list itself, not a copy.
        this.rangeUseList = sharedFriendList;
        if (rangeUseList.isEmpty()) {
            this.rangeTv.setVisibility(View.VISIBLE);

        } else {
            this.rangeTv.setVisibility(View.GONE);

        }
        this.userLayout.removeAllViews();

        // At most 3 avatars are drawn, e.g. 5 users show 3.
        int size = Math.min(sharedFriendList.size(), 3);
        for (int i = 0; i < size; i++) {
            RoundedImageView imageView = new RoundedImageView(this);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(this, 12));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowUtil.getInstance().dip2px(this, 24), WindowUtil.getInstance().dip2px(this, 24));

            // The 10 left margin is in raw pixels, unlike the dp-converted size.
            layoutParams.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setBorderColor(ContextCompat.getColor(this, R.color.borderColor));
            imageView.setBorderWidth(2.0F);

            // The avatar is requested even when the text circle is shown instead.
            GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(sharedFriendList.get(i).headPortraitUrl), imageView);


            CircleTextImageView circleTextImageView = new CircleTextImageView(this);
            circleTextImageView.setBorderWidth(2);
            circleTextImageView.setBorderColor(ContextCompat.getColor(this, R.color.borderColor));

            // Both views share one LayoutParams object, and only one of them is added per user.
            circleTextImageView.setLayoutParams(layoutParams);
            if (TextUtils.isEmpty(sharedFriendList.get(i).headPortraitUrl)) {
                this.userLayout.addView(circleTextImageView);
                String text = sharedFriendList.get(i).name;
                // Names longer than 2 characters show their last 2, e.g. a 4-character name shows
                // its 3rd and 4th characters.
                if (sharedFriendList.get(i).name.length() > 2) {
                    text = sharedFriendList.get(i).name.substring(sharedFriendList.get(i).name.length() - 2);
                }

                circleTextImageView.setText(text);
                circleTextImageView.setTextColor(ContextCompat.getColor(this, R.color.white));
                circleTextImageView.setFillColor(ContextCompat.getColor(this, R.color.colorAccent));
            } else {
                this.userLayout.addView(imageView);
            }

        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {
        // Success path: hides the popup, clears the stored "temp_taskinfo" value, tells listeners
        // to refresh the calendar, sets RESULT_OK and hides the keyboard.
        loadingPopup.dismiss();
        SPUtils.getInstance().put("temp_taskinfo", "");

        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshCalendar, null));
        setResult(RESULT_OK);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // finish runs 100 ms later on a Handler bound to the current thread's Looper.
        new Handler().postDelayed(() -> {
            finish();
        }, 100);

    }
}
