/*
 * A toolbar icon tied to one ActionType. command sends the matching RichEditorAction call, and the
 * editor's style reports set the icon's activated state, which picks one of two tint colours.
 * setActivated is overridden so that any change of state, whether from notifyFontStyleChange,
 * resetStatus or elsewhere, repaints the tint.
 */
package com.draretix.richeditlib.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draretix.richeditlib.ActionType;
import com.draretix.richeditlib.RichEditorAction;

/**
 * 工具栏按钮: runs its action on the editor and shows, by its tint, whether the style is on.
 */
public class ActionImageView extends ImageView {
    private ActionType actionType;
    private RichEditorAction richEditorAction;
    /**
     * Defaults are colour ints and apply until a setter runs. The setters take resource ids
     * instead.
     */
    private int activatedColor = Color.BLACK;
    private int deactivatedColor = Color.GRAY;

    public ActionImageView(Context context) {
        this(context, null);
    }

    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints the starting tint, so the icon starts in the deactivated grey.
        updateTint();
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setRichEditorAction(RichEditorAction richEditorAction) {
        this.richEditorAction = richEditorAction;
    }

    /** colorRes: a colour resource id. */
    public void setActivatedColor(int colorRes) {
        // ContextCompat resolves the id to a colour. Passing a colour value instead of a resource
        // id fails with Resources.NotFoundException when the id is unknown.
        activatedColor = ContextCompat.getColor(getContext(), colorRes);
        updateTint();
    }

    public void setDeactivatedColor(int colorRes) {
        deactivatedColor = ContextCompat.getColor(getContext(), colorRes);
        updateTint();
    }

    @Override
    public void setActivated(boolean activated) {
        // super runs first so isActivated in updateTint reads the new state.
        super.setActivated(activated);
        updateTint();
    }

    private void updateTint() {
        // The int overload tints with SRC_ATOP, which replaces the icon's colours with the tint
        // while keeping its transparency.
        setColorFilter(isActivated() ? activatedColor : deactivatedColor);
    }

    /**
     * Runs this button's action on the editor.
     */
    public void command() {
        RichEditorAction a = richEditorAction;
        // Until both the action type and the editor action are set, taps do nothing.
        if (a == null || actionType == null) {
            return;
        }
        // H1 to H6 pass levels 1 to 6 to heading, and NORMAL turns the block back into a
        // paragraph. Types without a case fall to default and do nothing.
        switch (actionType) {
            case BOLD: a.bold(); break;
            case ITALIC: a.italic(); break;
            case UNDERLINE: a.underline(); break;
            case STRIKETHROUGH: a.strikethrough(); break;
            case SUBSCRIPT: a.subscript(); break;
            case SUPERSCRIPT: a.superscript(); break;
            case ORDERED: a.insertOrderedList(); break;
            case UNORDERED: a.insertUnorderedList(); break;
            case NORMAL: a.formatPara(); break;
            case H1: a.heading(1); break;
            case H2: a.heading(2); break;
            case H3: a.heading(3); break;
            case H4: a.heading(4); break;
            case H5: a.heading(5); break;
            case H6: a.heading(6); break;
            case INDENT: a.indent(); break;
            case OUTDENT: a.outdent(); break;
            case JUSTIFY_LEFT: a.justifyLeft(); break;
            case JUSTIFY_CENTER: a.justifyCenter(); break;
            case JUSTIFY_RIGHT: a.justifyRight(); break;
            case JUSTIFY_FULL: a.justifyFull(); break;
            case LINE: a.insertHorizontalRule(); break;
            case UNCHECKED: a.setUnChecked(); break;
            case CHECKED: a.setChecked(); break;
            case BLOCK_QUOTE: a.formatBlockquote(); break;
            default: break;
        }
    }

    /**
     * The editor reports the style at the cursor: value "true" turns this button on, anything
     * else off. Reports for other types are ignored.
     */
    public void notifyFontStyleChange(ActionType type, String value) {
        if (type == actionType) {
            // parseBoolean is true only for "true" in any letter case, so null or any other text
            // switches the button off.
            setActivated(Boolean.parseBoolean(value));
        }
    }

    public void resetStatus() {
        // Changes only the look; nothing is sent to the editor.
        setActivated(false);
    }
}
