/*
 * Shows a centred popup where the user picks one of five percentages (0, 25, 50, 75, 100) with a
 * slider or by tapping its labels, types a note, can add mentioned task users, and gets the choice
 * back on confirm. The constructor stores the starting value, title and both callbacks. onCreate
 * binds the layout views, sizes the panel and wires the listeners, so it must run before any
 * method that touches the views. Dragging records the raw progress, and on release setpress snaps
 * it to the nearest stop through settextcolor, which keeps nowSeekbarValue, the slider and the
 * highlighted label in step.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.work.task.TaskEntity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SeekBarView extends CenterPopupView
		implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{

	/**
	 * Fetched in the constructor so that onCreate can size the panel from the screen width.
	 */
	private Display display;

	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView Percentile_0,Percentile_25,Percentile_50,Percentile_75,Percentile_100;
	private EditText contentEt;
	private SeekBar seekBar;
	private TextView btn_neg;
	private TextView btn_pos;

	/**
	 * Holds the five stop labels in slider order, so settextcolor can reset them all in one loop.
	 */
	private TextView [] tvlist;
	/**
	 * The snapped value that is reported on confirm; it only ever changes through settextcolor.
	 */
	private int nowSeekbarValue;

	/**
	 * The unsnapped progress from the latest slider change, which setpress reads when a drag ends.
	 */
	private int rawSeekbarValue;
	private String titile;

	private CocoDialogUtils.IChooseSeek iChooseSeek;

	private Context context;

	private IChooseTaskUser iChooseTaskUser;

	/**
	 * Stays null until the mention picker first returns, so the confirm callback can receive null;
	 * each later pick appends to it and never clears it.
	 */
	private List<TaskEntity.TaskUser> atUserList;

	/**
	 * The host implements this to open its user picker and report the picked users through the
	 * IChoose it receives.
	 */
	public interface IChooseTaskUser{
		void onChoose(IChoose iChoose);
	}

	public interface IChoose{
		void onResult(List<TaskEntity.TaskUser> list);
	}

	/**
	 * NowSeekBarValue is highlighted when the popup is built, but only 0, 25, 50, 75 or 100 light
	 * a label.
	 */
	public SeekBarView(Context context, int NowSeekBarValue, String title, CocoDialogUtils.IChooseSeek iChooseSeek, IChooseTaskUser iChooseTaskUser) {
		super(context);
		this.titile = title;
		this.context = context;
		this.iChooseSeek = iChooseSeek;
		this.nowSeekbarValue = NowSeekBarValue;
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.iChooseTaskUser = iChooseTaskUser;
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.view_seekbar_alertdialog;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// 添加元素控件,设置点击事件
		contentEt = findViewById(R.id.contentEt);
		lLayout_bg = (LinearLayout) findViewById(R.id.lLayout_bg);
		txt_title = (TextView) findViewById(R.id.txt_title);
		Percentile_0 = (TextView) findViewById(R.id.Percentile_0);
		Percentile_25 = (TextView) findViewById(R.id.Percentile_25);
		Percentile_50 = (TextView) findViewById(R.id.Percentile_50);
		Percentile_75 = (TextView) findViewById(R.id.Percentile_75);
		Percentile_100 = (TextView) findViewById(R.id.Percentile_100);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		btn_neg = (TextView) findViewById(R.id.btn_neg);
		btn_pos = (TextView) findViewById(R.id.btn_pos);
		tvlist = new TextView[]{Percentile_0,Percentile_25,Percentile_50,Percentile_75,Percentile_100};
		// 定义好部件宽度 默认85%
		int mWidth = (int) (display.getWidth() * 0.85);
		// The panel is 85% of the display width, for example 918 px on a 1080 px screen, and its
		// height follows the content.
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		lLayout_bg.setLayoutParams(lParams);
		// 添加监听
		seekBar.setOnSeekBarChangeListener(this);
		Percentile_0.setOnClickListener(this);
		Percentile_25.setOnClickListener(this);
		Percentile_50.setOnClickListener(this);
		Percentile_75.setOnClickListener(this);
		Percentile_100.setOnClickListener(this);
		// Applies the starting value, which also moves the slider to it.
		settextcolor(nowSeekbarValue);
		// With an empty or null title, the title text from the layout stays as it is.
		if(!TextUtils.isEmpty(titile)){
			txt_title.setText(titile);
		}

		btn_neg.setOnClickListener(view -> dismiss());
		// Confirm reports the snapped value, the note text and the mention list to the IChooseSeek
		// callback.
		btn_pos.setOnClickListener(view -> {
			dismiss();
			String content = contentEt.getText().toString();
			iChooseSeek.onResult(getResult(), content, atUserList);
		});

		// Hides the keyboard before the picker opens, then shows it again once the mentions have
		// been written into the note.
		findViewById(R.id.attv).setOnClickListener(view->{
			KeyboardUtils.hideSoftInput(contentEt);
            iChooseTaskUser.onChoose(list -> {
				// The list is created even when the picker returns null, so after any answer
				// atUserList is non-null.
				if(atUserList == null)
					atUserList = new ArrayList<>();

				if(list != null)
					atUserList.addAll(list);

                if(list == null)
                	return;
                // Builds one string from the picked names, for example "@Ann @Bo" for two users,
                // with a leading space before each name after the first.
                int size = list.size();
				String atUser = "";
				for(int i = 0; i < size; i++){
				    // 如果长度不为0,表明有成员被选过
					if(TextUtils.isEmpty(atUser)) {
						atUser = "@"+list.get(i).name;
					}else {
						atUser += " @" + list.get(i).name;
					}
				}
				// The mentions are appended to the end of the existing note and the cursor is
				// moved after them.
				contentEt.setText(contentEt.getText().toString()+atUser);
				contentEt.requestFocus();
				contentEt.setSelection(contentEt.getText().toString().length());
				KeyboardUtils.showSoftInput(contentEt);
			});
		});
	}

	@Override
	protected void onShow(){
		super.onShow();
	}

	@Override
	public void onClick(View v) {
		// Each label click jumps straight to its own stop.
		switch (v.getId()){
			case R.id.Percentile_0:
				settextcolor(0);
				break;
			case R.id.Percentile_25:
				settextcolor(25);
				break;
			case R.id.Percentile_50:
				settextcolor(50);
				break;
			case R.id.Percentile_75:
				settextcolor(75);
				break;
			case R.id.Percentile_100:
				settextcolor(100);
				break;
			default:
				break;
		}
	}

	/**
	 * 滑动中触发的监听事件
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Fires for drags and also for the setProgress call inside settextcolor, so after snapping
		// this field holds the snapped value.
		rawSeekbarValue = progress;
	}

	/**
	 * 开始滑动
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 停止滑动出发的监听事件
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snapping waits until the finger lifts, so the thumb moves freely while it is being
		// dragged.
		setpress();// 判断当前位置
	}
	/**
	 * 切换颜色
	 * @param value
	 */
	public  void settextcolor(int value){
		// All five labels are reset first, so at most one stays highlighted. setProgress also
		// fires onProgressChanged, which syncs rawSeekbarValue to the snapped value.
		for (int i = 0; i < tvlist.length; i++){
			tvlist[i].setTextColor(ContextCompat.getColor(context, R.color.color555));
		}
		this.nowSeekbarValue = value;
		seekBar.setProgress(nowSeekbarValue);
		// A value that is not one of the five stops still moves the slider, but it leaves every
		// label in the reset colour.
		switch (value){
			case 0:
				Percentile_0.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
				break;
			case 25:
				Percentile_25.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
				break;
			case 50:
				Percentile_50.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
				break;
			case 75:
				Percentile_75.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
				break;
			case 100:
				Percentile_100.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
				break;
		}
	}
	/**
	 * 判断进度
	 */
	public void setpress(){
		// Rounds to the nearest stop with the halfway point going up: 0–12 gives 0, 13–37 gives
		// 25, 38–62 gives 50, 63–87 gives 75, 88 and above gives 100; for example, a raw 40 snaps
		// to 50.
		if(rawSeekbarValue < 13){
			settextcolor(0);
		}else if(rawSeekbarValue > 12 && rawSeekbarValue < 38){
			settextcolor(25);
		}else if(rawSeekbarValue > 37 && rawSeekbarValue < 63){
			settextcolor(50);
		}else if(rawSeekbarValue > 62 && rawSeekbarValue < 88){
			settextcolor(75);
		}else if(rawSeekbarValue > 87){
			settextcolor(100);
		}
	}
	// 将结果进行返回
	public int getResult(){
		// Returns the snapped value, never the raw drag position.
		return nowSeekbarValue;
	}
}
