/*
 * Binds TopicDetailActivity's header views and clicks, in Butter Knife's generated form. The
 * constructor finds each required view in source, writes it into the activity's package-private
 * fields, and gives the seven clickable views debounced listeners that all forward to the same
 * target.onClick. It keeps the clickable views in its own fields so unbind can remove those
 * listeners later. unbind then nulls every field and may run only once.
 */
package com.draretix.cocospace.circle.topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    protected T target;

    /**
     * Stored only so unbind can clear their listeners; the views with no click handler need no
     * such field.
     */
    private View button1View;
    private View button2View;
    private View coverIvView;
    private View replayTvView;
    private View praiseLayoutView;
    private View shareLayoutView;
    private View replayLayoutView;

    /**
     * Butter Knife's findRequiredView throws if an id is missing from source, so the layout must
     * contain every id listed here. The description string is only used in that error message.
     */
    public TopicDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.buttonLayout = Utils.findRequiredView(source, R.id.buttonLayout, "field 'buttonLayout'");
        // button1 is looked up once and serves both as a field and as a click source, so its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
        target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
        button1View = view;
        // The debouncing listener drops repeated clicks that arrive before the previous one has
        // been handled, so a double tap cannot send two votes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
        target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
        button2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The AsType lookups check the view's class; plain findRequiredView leaves fields typed as
        // View.
        target.val1 = Utils.findRequiredViewAsType(source, R.id.val1, "field 'val1'", TextView.class);
        target.val2 = Utils.findRequiredViewAsType(source, R.id.val2, "field 'val2'", TextView.class);
        target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
        target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
        target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");

        view = Utils.findRequiredView(source, R.id.coverIv, "field 'coverIv' and method 'onClick'");
        target.coverIv = Utils.castView(view, R.id.coverIv, "field 'coverIv'", ImageView.class);
        coverIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.joinCountTv = Utils.findRequiredViewAsType(source, R.id.joinCountTv, "field 'joinCountTv'", TextView.class);
        target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collectionTv, "field 'collectionTv'", ImageView.class);
        target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
        target.praiseCountTv1 = Utils.findRequiredViewAsType(source, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
        target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
        target.collectionLayout = Utils.findRequiredView(source, R.id.collectionLayout, "field 'collectionLayout'");
        target.replyCountTv1 = Utils.findRequiredViewAsType(source, R.id.replyCountTv1, "field 'replyCountTv1'", TextView.class);

        // replayTv, praiseLayout, shareLayout and replayLayout have no activity field; they are
        // bound only for clicks.
        view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
        replayTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
        praiseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.replayLayout, "method 'onClick'");
        replayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor for a destroyed activity; a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity release its view tree.
        target.buttonLayout = null;
        target.button1 = null;
        target.button2 = null;
        target.val1 = null;
        target.val2 = null;
        target.viewLine1 = null;
        target.viewLine2 = null;
        target.progressLayout = null;
        target.coverIv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.joinCountTv = null;
        target.collectionTv = null;
        target.praiseIv1 = null;
        target.praiseCountTv1 = null;
        target.emoji_panel_view = null;
        target.collectionLayout = null;
        target.replyCountTv1 = null;


        // Each anonymous listener holds target, so it is removed before the stored view reference
        // is dropped.
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        coverIvView.setOnClickListener(null);
        coverIvView = null;
        replayTvView.setOnClickListener(null);
        replayTvView = null;
        praiseLayoutView.setOnClickListener(null);
        praiseLayoutView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
        replayLayoutView.setOnClickListener(null);
        replayLayoutView = null;

        // Marks the binding as cleared, which the check at the top of unbind relies on.
        this.target = null;
    }
}
