/*
 * Connects a department view to the DepartModel singleton. Each request method forwards to the
 * model. In its callback it either passes the result to the view or shows the server message as a
 * toast, and successful add or delete calls close the view with exit(). The view and the Context
 * are held through weak references, so they are read again at the time of each use. resetDepart
 * rebuilds two layouts supplied by the view: one holds sub-department rows and the other holds
 * member rows. In choose-user mode, tapping a member makes it the single selection, stores it for
 * getSelectDepartUserEntity and redraws the member rows. setDepartNames draws a breadcrumb of
 * department names whose middle entries call onBack with their position.
 */
package com.draretix.cocospace.department;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class DepartPresenter implements DepartContract.DepartPresenter {

    /**
     * The view is fetched again in every callback. Callbacks that check for null drop their result
     * once the view has been collected.
     */
    private WeakReference<DepartContract.DepartView> weakReference;
    private WeakReference<Context> contextWeakReference;
    /**
     * The member last tapped in choose-user mode. It stays null until the first tap.
     */
    private DepartUserEntity selectDepartUserEntity;
    /**
     * Decides how member rows behave. In choose mode they show radio icons and no edit icon, and a
     * tap selects the member. Otherwise the edit icon is available and a tap opens
     * UserInfoActivity.
     */
    private boolean isChooseUser;

    public DepartPresenter(Context context, boolean isChooseUser, DepartContract.DepartView departView) {
        this.contextWeakReference = new WeakReference<>(context);
        this.weakReference = new WeakReference<>(departView);
        this.isChooseUser = isChooseUser;
    }

    @Override
    public void init() {

    }

    @Override
    public void getDepartUserInfo(String defaultOuid, String uid) {
        // This callback carries no status code, so whatever the model delivers is passed to the
        // view if the view is still alive.
        DepartModel.getInstance().getDepartUserInfo(defaultOuid, uid, (deptUserInfo) -> {
            DepartContract.DepartView departView = weakReference.get();
            if (departView != null) {
                departView.setDepartUserInfo(deptUserInfo);
            }
        });
    }

    @Override
    public void getDeparts(String ouid) {
        DepartModel.getInstance().getDeparts(ouid, (code, msg, departListEntity) -> {
            // Any failure falls through to a toast of the server message; a success that arrives
            // after the view has been collected is dropped.
            if (code == HttpResponseCode.success && weakReference != null && weakReference.get() != null) {
                weakReference.get().setDeparts(departListEntity);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void addDepart(String orgId, String name, String parentId) {
        // On success a toast confirms the result and the view closes through exit(). On failure
        // the server message is shown and the view stays open.
        DepartModel.getInstance().addDepart(orgId, name, parentId, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                Context context = contextWeakReference.get();
                if (context != null && TextUtils.isEmpty(orgId)) {
                    CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.success));
                } else if (context != null) {
                    CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.success));
                }

                DepartContract.DepartView departView = weakReference.get();
                if (departView != null) {
                    departView.exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void deleteDepart(String orgId) {
        DepartModel.getInstance().deleteDepart(orgId, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(contextWeakReference.get().getString(R.string.success));
                weakReference.get().exit();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void addDepartUser(HashMap<String, String> params) {
        DepartModel.getInstance().addDepartUser(params, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(contextWeakReference.get().getString(R.string.success));
                weakReference.get().exit();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void deleteDepartUser(String ouid, String uid) {
        // Unlike the other delete paths, this one calls exit() before showing the success toast.
        DepartModel.getInstance().deleteDepartUser(ouid, uid, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                weakReference.get().exit();
                CocoToastUtils.getInstance().showToastNormal(contextWeakReference.get().getString(R.string.success));
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getDepartList(String orgId) {
        // The department list goes to the view only on success. A failure shows the server message
        // instead.
        DepartModel.getInstance().getDepartList(orgId, (code, msg, departs) -> {
            if (code == HttpResponseCode.success) {
                DepartContract.DepartView departView = weakReference.get();
                if (departView != null) {
                    departView.setDepartListData(departs);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    public DepartUserEntity getSelectDepartUserEntity() {
        return selectDepartUserEntity;
    }

    /**
     * Both layouts are cleared before refilling, so calling this again never duplicates rows. For
     * example, a department with 3 children and a mail list of 5 members yields 3 department rows
     * and 5 member rows. When dept is null, no department rows are added and the member rows
     * receive a null ouid.
     */
    public void resetDepart(DepartListEntity departListEntity) {
        weakReference.get().getDepartLayout().removeAllViews();
        if (departListEntity.getDept() != null && departListEntity.getDept().getChildren() != null && departListEntity.getDept().getChildren().size() > 0) {
            int size = departListEntity.getDept().getChildren().size();
            for (int i = 0; i < size; i++) {
                View view = getDepartItemView(departListEntity.getDept().getChildren().get(i));
                weakReference.get().getDepartLayout().addView(view);
            }
        }
        this.resetDepartUser(departListEntity.getMailList(),
                departListEntity.getDept() != null ? departListEntity.getDept().getOuid() : null);
    }

    /**
     * This also runs after each selection tap. The same list is passed to every row, so each row's
     * click handler can update the checked flags for the whole list before the redraw.
     */
    private void resetDepartUser(List<DepartUserEntity> mailList, String ouid) {
        weakReference.get().getDepartUserLayout().removeAllViews();
        if (mailList != null && mailList.size() > 0) {
            int size = mailList.size();
            for (int i = 0; i < size; i++) {
                View view = getDepartUserItemView(mailList.get(i), mailList, ouid);
                weakReference.get().getDepartUserLayout().addView(view);
            }
        }
    }

    private View getDepartItemView(DepartEntity departBean) {
        View view = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.item_depart_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        TextView countTv = view.findViewById(R.id.countTv);

        nameTv.setText(departBean.getOrgName());
        countTv.setText(departBean.getTotalNum() + "");
        view.findViewById(R.id.contentLayout).setOnClickListener(v -> {
            weakReference.get().onNextDepart(departBean);
        });

        return view;
    }

    private View getDepartUserItemView(DepartUserEntity departUserEntity, List<DepartUserEntity> mailList, String ouid) {
        View view = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.item_departuser_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        // The display name is built by StringUtils from the real name, the nickname and the
        // remark.
        nameTv.setText(StringUtils.getShowName(departUserEntity.getRealName(), departUserEntity.getNickName(), departUserEntity.getRemark()));

        CircleTextImageView circleTextImageView = view.findViewById(R.id.circleTvImg);
        ImageView headImg = view.findViewById(R.id.avatarIv);
        // When there is no portrait, a text circle shows at most the last two characters of the
        // real name. A real name "ABCD" shows "CD", and names of one or two characters show whole.
        // An empty real name leaves the circle's text unset.
        if (TextUtils.isEmpty(departUserEntity.getPortrait())) {
            circleTextImageView.setVisibility(View.VISIBLE);
            headImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(departUserEntity.getRealName())) {
                String showStr = departUserEntity.getRealName();
                if (departUserEntity.getRealName().length() > 2) {
                    showStr = departUserEntity.getRealName().substring(departUserEntity.getRealName().length() - 2);
                }
                circleTextImageView.setText(showStr);
            }
        } else {
            // The stored portrait path is turned into a full URL by NetAddress.getImageUrl before
            // Glide loads it.
            GlideUtil.getInstance().showUserAvatar(contextWeakReference.get(), NetAddress.getImageUrl(departUserEntity.getPortrait()), headImg);
            circleTextImageView.setVisibility(View.GONE);
            headImg.setVisibility(View.VISIBLE);
        }

        ImageView editTv = view.findViewById(R.id.editTv);
        if (!isChooseUser) {
            editTv.setVisibility(View.VISIBLE);
            // The icon is visible by default and is hidden only when cached user info exists with
            // a different account type. If no user info is cached, the icon stays visible.
            PersonbriefBean personbriefBean = Token.getUserInfoBean1();
    		//管理员才能编辑
            if(personbriefBean!=null){
                if(personbriefBean.getAccountType()==AccountType.enterpriseManager){
                	editTv.setVisibility(View.VISIBLE);
				}else{
                	editTv.setVisibility(View.GONE);
				}
			}

            // The listener is attached even when the icon is hidden. A GONE view receives no
            // clicks.
            editTv.setOnClickListener(v -> {
                weakReference.get().onEditUser(departUserEntity);
            });
        } else {
            editTv.setVisibility(View.GONE);
        }

        view.findViewById(R.id.userLayout).setOnClickListener(v -> {
            if (isChooseUser) {
                int size = mailList.size();
                // Uids are compared ignoring case. For example, tapping the second of three rows
                // sets the flags to false, true, false, and the redraw then shows the new radio
                // icons.
                for (int i = 0; i < size; i++) {
					// single choice: only the tapped user stays checked
					if (mailList.get(i).getUid().equalsIgnoreCase(departUserEntity.getUid())) {
						selectDepartUserEntity = departUserEntity;
						mailList.get(i).setChecked(true);
					} else {
						mailList.get(i).setChecked(false);
					}
                }

                resetDepartUser(mailList, ouid);
            } else {
                // The uid goes under the "uid" extra, and the Context held weakly starts the
                // activity.
                Intent intent = new Intent(contextWeakReference.get(), UserInfoActivity.class);
                intent.putExtra("uid", departUserEntity.getUid());
                contextWeakReference.get().startActivity(intent);
            }
        });

        ImageView checkIv = view.findViewById(R.id.checkIv);
        // Check icons reflect only each entity's isChecked flag, which is why the selection tap
        // must redraw the rows.
        if (isChooseUser) {
            checkIv.setVisibility(View.VISIBLE);
            if (departUserEntity.isChecked()) {
                checkIv.setImageResource(R.mipmap.icon_radio_check);
            } else {
                checkIv.setImageResource(R.mipmap.icon_radio_uncheck);
            }
        } else {
            checkIv.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * The last name is treated as the current entry. For ["root", "sales", "team"], root is black
     * with an arrow, sales is accent-colored with an arrow and calls onBack(1), and team is black
     * with no arrow. A single-name list yields one inert black entry, and an empty list yields
     * nothing.
     */
    public void setDepartNames(LinearLayout linearLayout, List<String> departNames) {
        linearLayout.removeAllViews();
        int size = departNames.size();
        for(int i = 0; i < size; i++){
            String name = departNames.get(i);
            linearLayout.addView(getNameView(name, i, i == (departNames.size() - 1)));
        }
    }

    private View getNameView(String name, int index, boolean isSelect) {
        View view = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.item_departnames_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        ImageView arrowIv = view.findViewById(R.id.arrowIv);
        nameTv.setText(name);

        // The first and the current entries are drawn black. Only the entries in between use the
        // accent color, which marks them as tappable.
        if (isSelect || index == 0) {
            nameTv.setTextColor(ContextCompat.getColor(contextWeakReference.get(), R.color.black));
        } else {
            nameTv.setTextColor(ContextCompat.getColor(contextWeakReference.get(), R.color.colorAccent));
        }

        if (isSelect) {
            // INVISIBLE keeps the arrow's space, so the last entry lines up with the others.
            arrowIv.setVisibility(View.INVISIBLE);
        } else {
            arrowIv.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(v -> {
            // Taps on the root entry and on the current entry do nothing.
            if (index != 0 && !isSelect) {
                weakReference.get().onBack(index);
            }
        });

        return view;
    }
}
