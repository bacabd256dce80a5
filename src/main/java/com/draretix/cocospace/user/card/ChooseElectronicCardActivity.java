/*
 * Lets the user pick which of their electronic cards to show. initData fetches the card groups,
 * keeps only groups that have cards, pre-checks the ids listed in the "showIdentity" extra, and
 * records in isAll whether every card started checked. The title's right text toggles the check
 * flag on every card. The sure button joins the checked ids into one comma-separated string and
 * sends it through editShowIdentity; on success it posts a "refresh_personal_info" event and
 * closes. When no group has cards, the confirm button and the right text are hidden, and setBtn
 * either disappears or leads to ApprovalCardActivity.
 */
package com.draretix.cocospace.user.card;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardEntity;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseElectronicCardActivity extends CocoBaseActivity implements View.OnClickListener {
    /**
     * Filled by the generated view binding, which is why these fields are package-visible rather
     * than private.
     */
    RecyclerView recyclerView;
    View noDataView;
    Button setBtn, sureBtn;
    private ChooseCardAdapter adapter;
    /**
     * True when every listed card is checked; it decides whether the next select-all tap checks or
     * unchecks every card.
     */
    private boolean isAll;
    /**
     * Comma-joined card ids from the launching intent; when the extra is absent this is null and
     * no card starts checked.
     */
    private String showIdentity;

    @Override
    protected void setTitle(TextView v) {

        v.setText(R.string.choose_electronic_card);
    }


    @Override
    protected String getRightTvText(TextView v) {
        v.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        return getString(R.string.select_all);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Every card in every group gets the same new value, the opposite of isAll. With isAll
        // false a tap checks all cards, and the next tap unchecks them all; a mixed selection is
        // overwritten rather than inverted card by card.
        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
            List<ElectronicCardEntity.CardEntity> cards = adapter.getData().get(i).vcardList;
            if (cards != null && cards.size() > 0) {
                for (int j = 0, cardsSize = cards.size(); j < cardsSize; j++) {
                    ElectronicCardEntity.CardEntity cardEntity = cards.get(j);
                    cardEntity.isCheck = !isAll;
                }
            }
        }
        isAll = !isAll;
        // One full refresh, since any row may have changed.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_electronic_card_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast requires the list's item animator to be a DefaultItemAnimator; turning off
        // change animations stops rows from animating on each check toggle.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Starts empty; the list is filled only when myCardList succeeds, so the adapter must
        // exist before that callback runs.
        adapter = new ChooseCardAdapter(new ArrayList<>());
        adapter.closeLoadAnimation();
        initAdapter(recyclerView, adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        showIdentity = getIntent().getStringExtra("showIdentity");
        ElectronicCardModel.getInstance().myCardList((code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                List<ElectronicCardEntity> electronicCardEntities = new ArrayList<>();
                // Every group with cards is listed; the cards named in showIdentity start checked.
                if (data != null) {
                    // isAll starts true, and any card not named in showIdentity clears it; when
                    // data holds no cards at all it stays true. When data is null, isAll keeps its
                    // earlier value.
                    isAll = true;
                    for (int i = 0, size = data.size(); i < size; i++) {
                        List<ElectronicCardEntity.CardEntity> cards = data.get(i).vcardList;
                        if (cards != null && cards.size() > 0) {
                            for (int j = 0, cardsSize = cards.size(); j < cardsSize; j++) {
                                ElectronicCardEntity.CardEntity cardEntity = cards.get(j);
                                // Each id is matched whole against the comma-joined extra, so one
                                // id inside another does not count.
                                if (showIdentity != null && ("," + showIdentity + ",").contains("," + cardEntity.id + ",")) {
                                    cardEntity.isCheck = true;
                                } else {
                                    isAll = false;
                                }
                            }
                            // A group is added only after its cards are walked; groups whose
                            // vcardList is null or empty are skipped.
                            electronicCardEntities.add(data.get(i));
                        }
                    }
                }
                adapter.setNewData(electronicCardEntities);
                // Empty result: if the stored user info has no ouid, setBtn is hidden and the
                // empty list stays visible; otherwise the no-data view shows and setBtn is
                // relabelled to go_to_apply. In both cases select-all and confirm are hidden,
                // since there is nothing to choose.
                if (electronicCardEntities.size() == 0) {
                    if (TextUtils.isEmpty(Token.getUserInfoBean1().getOuid())) {
                        setBtn.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        setBtn.setText(R.string.go_to_apply);
                    }
                    hideTitleRightView();
                    sureBtn.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sureBtn) {
            // Ids are joined in list order, group by group; for example, checked ids 5 and 9 give
            // "5,9", the same format read back from showIdentity.
            String id = "";
            for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                List<ElectronicCardEntity.CardEntity> cards = adapter.getData().get(i).vcardList;
                if (cards != null && cards.size() > 0) {
                    for (int j = 0, cardsSize = cards.size(); j < cardsSize; j++) {
                        ElectronicCardEntity.CardEntity cardEntity = cards.get(j);
                        if (cardEntity.isCheck) {
                            if (TextUtils.isEmpty(id)) {
                                id = cardEntity.id;
                            } else {
                                id += "," + cardEntity.id;
                            }
                        }
                    }
                }
            }
            // With nothing checked, a toast asks for a choice and no request is sent.
            if (TextUtils.isEmpty(id)) {
                showToast(R.string.choose_electronic_id);
                return;
            }
            ElectronicCardModel.getInstance().editShowIdentity(id, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    // Posted before finish so listeners for this message can refresh; on failure
                    // the screen stays open and shows the server's message.
                    EventBus.getDefault().post(new MessageEvent("refresh_personal_info", null));
                    finish();
                } else {
                    showToast(msg);
                }
            });
        } else if (v.getId() == R.id.setBtn) {
            // Opens ApprovalCardActivity without finishing, so this screen stays in the back
            // stack.
            ActivityUtils.startActivity(new Intent(ChooseElectronicCardActivity.this, ApprovalCardActivity.class));

        }
    }
}
