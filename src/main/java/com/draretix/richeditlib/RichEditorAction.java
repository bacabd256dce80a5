package com.draretix.richeditlib;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 富文本编辑命令: drives the editor page (asset richEditor.html) by JavaScript. The page loads
 * richeditor-android's rich_editor.js (the RE object, editing the element #editor) and gets this
 * app's RichEditorCallback under the name "MRichEditor". After each style command the page's
 * current styles are reported to MRichEditor.updateStyles.
 */
public class RichEditorAction {
    /** Sends the states of the toggle styles at the cursor, as execCommand names, to the callback. */
    private static final String REPORT_STYLES = "(function(){var n=['bold','italic','underline','strikeThrough',"
            + "'subscript','superscript','insertOrderedList','insertUnorderedList','justifyLeft','justifyCenter',"
            + "'justifyRight','justifyFull'],on=[];for(var i=0;i<n.length;i++){if(document.queryCommandState(n[i]))"
            + "on.push(n[i]);}if(window.MRichEditor)MRichEditor.updateStyles(on.join(','));})();";

    private final WebView webView;

    public RichEditorAction(WebView webView) {
        this.webView = webView;
    }

    private void exec(String js) {
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    /**
     * rich_editor.js puts inserts and colours at the selection it backed up (RE.prepareInsert);
     * with none yet, at the end of the text.
     */
    private void atSelection(String js) {
        exec("if(!window.getSelection().rangeCount)RE.focus();RE.prepareInsert();" + js);
    }

    private void style(String js) {
        exec(js + REPORT_STYLES);
    }

    private static String str(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }

    public void undo() { exec("RE.undo();"); }

    public void redo() { exec("RE.redo();"); }

    public void focus() { exec("RE.focus();"); }

    /** Asks the page for its HTML; it arrives at listener through the callback. */
    public void refreshHtml(RichEditorCallback callback, RichEditorCallback.OnGetHtmlListener listener) {
        callback.setOnGetHtmlListener(listener);
        exec("MRichEditor.returnHtml(RE.getHtml());");
    }

    public void bold() { style("RE.setBold();"); }

    public void italic() { style("RE.setItalic();"); }

    public void underline() { style("RE.setUnderline();"); }

    public void strikethrough() { style("RE.setStrikeThrough();"); }

    public void subscript() { style("RE.setSubscript();"); }

    public void superscript() { style("RE.setSuperscript();"); }

    public void insertOrderedList() { style("RE.setNumbers();"); }

    public void insertUnorderedList() { style("RE.setBullets();"); }

    public void indent() { exec("RE.setIndent();"); }

    public void outdent() { exec("RE.setOutdent();"); }

    public void justifyLeft() { style("RE.setJustifyLeft();"); }

    public void justifyCenter() { style("RE.setJustifyCenter();"); }

    public void justifyRight() { style("RE.setJustifyRight();"); }

    public void justifyFull() { style("document.execCommand('justifyFull',false,null);"); }

    public void heading(int level) { exec("RE.setHeading('" + level + "');"); }

    public void formatPara() { exec("document.execCommand('formatBlock',false,'<p>');"); }

    public void formatBlockquote() { exec("RE.setBlockquote();"); }

    public void insertHorizontalRule() { exec("document.execCommand('insertHorizontalRule',false,null);"); }

    public void setUnChecked() { insertHtml("<input type=\"checkbox\">&nbsp;"); }

    public void setChecked() { insertHtml("<input type=\"checkbox\" checked>&nbsp;"); }

    /** Text colour of the selection, as a CSS colour ("red", "#7D7DFF"). */
    public void foreColor(String color) { atSelection("RE.setTextColor(" + str(color) + ");"); }

    public void backColor(String color) { atSelection("RE.setTextBackgroundColor(" + str(color) + ");"); }

    /** Font size of the selection in px. */
    public void fontSize(int size) {
        exec("document.execCommand('styleWithCSS',false,false);document.execCommand('fontSize',false,'7');"
                + "var f=document.querySelectorAll('font[size=\"7\"]');for(var i=0;i<f.length;i++){"
                + "f[i].removeAttribute('size');f[i].style.fontSize='" + size + "px';}");
    }

    /** Line height of the whole text in px. */
    public void lineHeight(int height) { exec("RE.editor.style.lineHeight='" + height + "px';"); }

    public void createLink(String text, String url) { atSelection("RE.insertLink(" + str(url) + "," + str(text) + ");"); }

    public void insertHtml(String html) { atSelection("RE.insertHTML(" + str(html) + ");"); }

    public void insertImageUrl(String url) { atSelection("RE.insertImage(" + str(url) + ",'');"); }
}
