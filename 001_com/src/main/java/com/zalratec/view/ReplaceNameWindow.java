/*
 * Bottom-sheet activity where the reader sets a role name and the name that replaces it in the
 * book text. Both fields accept only ASCII letters and CJK ideographs, up to 8 characters each.
 * Confirming checks the pair against NameReplaceCache, stores it, updates the book content and
 * closes the window. A rules view can replace the input view, and the close button then returns to
 * input instead of closing. The content panel's bottom margin follows the soft keyboard height so
 * the inputs stay above it.
 */
package com.zalratec.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarUtil;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.cysanor.library.dialog.util.KeyboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reader.overlay.NameReplaceCache;

/**
 * <p>
 * 小说换名 界面
 */

public class ReplaceNameWindow extends AppCompatActivity implements View.OnClickListener {

    EditText roleNameEdit;
    EditText newNameEdit;
    Button  confirmButton;
    Button    roleManagerButton;
    View      contentView;
    View      lineView;
    ImageView closeImage;
    TextView  titleText;
    TextView  ruleText;
    TextView  content1Text;
    TextView  title1Text;
    TextView  content2Text;
    TextView  title2Text;
    TextView  content3Text;
    ConstraintLayout rootLayout;
    Group            inputGroup;
    Group            ruleGroup;
    /**
     * Pixels between the decor view's bottom and the bottom of the visible frame, updated on every
     * global layout; it is 0 when no keyboard covers the window.
     */
    int              keyboardHeight = 0;
    /**
     * True while the rules group is shown; decides whether the close button goes back to input or
     * finishes the window.
     */
    private boolean ruleShowing = false;

    /**
     * Checks the Unicode block of a single char, e.g. '中' is in CJK Unified Ideographs and passes,
     * while 'é' or '1' fails.
     */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
            || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports a click on this page to the book operator under the button_name key.
     */
    private void trackButtonClick(String clickValue) {
        ReadApplication.getBookOperator().updateBookTriple("change_role_page_click", "button_name", clickValue);
    }

    /**
     *  监听软件盘高度
     */
    private void listenKeyboardHeight() {
        // The listener fires on every layout pass, so keyboardHeight and the margin are recomputed
        // whenever the visible frame changes.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //获取当前界面可视部分
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            //获取屏幕的高度
            int screenHeight = getWindow().getDecorView().getMeasuredHeight();
            // E.g. a 2000 px decor view with its visible bottom at 1200 gives 800; with the
            // keyboard closed the bottom is 2000 and the result is 0.
            int heightDifference = screenHeight - rect.bottom;
            keyboardHeight = heightDifference;
            adjustBottomMargin();
        });
    }

    /**
     * Enables confirm only when both fields hold text after trimming; whitespace-only input counts
     * as empty.
     */
    final void updateConfirmButton() {
        String oldName = roleNameEdit.getText().toString().trim();
        String newName = newNameEdit.getText().toString().trim();
        confirmButton.setEnabled(!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down exit animation replaces the default one.
        overridePendingTransition();
    }

    /**
     * Back to input mode: the close icon returns to 0 degrees and the input group replaces the
     * rules group.
     */
    public void showInputGroup() {
        titleText.setText("");
        closeImage.setRotation(0f);
        ruleGroup.setVisibility(View.GONE);
        inputGroup.setVisibility(View.VISIBLE);
    }

    public void adjustBottomMargin() {
        ViewParent parent = contentView.getParent();
        // Only applies when the panel sits in a FrameLayout, since the cast to
        // FrameLayout.LayoutParams depends on it.
        if (parent != null && parent instanceof FrameLayout) {
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            mlp.bottomMargin = keyboardHeight;
            // Asking the parent to lay out again makes the new margin take effect.
            parent.requestLayout();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Checks run in order and each failure shows a toast and returns early, so each one logs
        // the click itself because the final tracking call is skipped.
        if (id == R.id.bt_comfort) {
            String oldName = roleNameEdit.getText().toString().trim();
            String newName = newNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)) {
                ToastHelper.showShort("输入完成后操作！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Names must be at least 2 characters after trimming; together with the 8-character
            // input limit, valid lengths are 2 to 8.
            if (!TextUtils.isEmpty(oldName) && oldName.length() < 2) {
                ToastHelper.showShort("角色名和替换角色名最小设置2字！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!TextUtils.isEmpty(newName) && newName.length() < 2) {
                ToastHelper.showShort("角色名和替换角色名最小设置2字！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // An old name that is already stored as a key is rejected.
            if (NameReplaceCache.getInstance().containsKey(oldName)) {
                ToastHelper.showShort("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // An old name that is already some pair's replacement is rejected, so a replaced name
            // cannot be replaced again.
            if (NameReplaceCache.getInstance().containsValue(oldName)) {
                ToastHelper.showShort("角色名不支持二次替换，如需修改请删除后重设！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // At most 5 pairs: with 5 stored, a sixth is refused.
            if (NameReplaceCache.getInstance().getCount() >= 5) {
                ToastHelper.showShort("替换角色名已达到设置上限！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The fields are cleared only after every check passes, so rejected input stays for
            // the user to edit.
            roleNameEdit.setText("");
            newNameEdit.setText("");
            roleNameEdit.requestFocus();
            roleNameEdit.setFocusable(true);
            roleNameEdit.setFocusableInTouchMode(true);
            roleNameEdit.setSelected(true);

            NameReplaceCache.getInstance().putReplacement(oldName, newName);
            if (roleManagerButton != null) {
                // The button shows the stored count out of 5, e.g. 3 pairs gives "3/5)".
                roleManagerButton.setText("" + NameReplaceCache.getInstance().getCount() + "/5)");
            }
            // Asks the reader controller to update the book content with the new pair before the
            // window closes.
            ReaderController.getInstance().updateBookContent2();
            finish();
            trackButtonClick("");
        } else if (id == R.id.ib_close) {
            // In rules mode the close button only returns to the input view; in input mode it
            // closes the window.
            if (ruleShowing) {
                ruleShowing = false;
                showInputGroup();
            } else {
                finish();
                trackButtonClick("");
            }
        } else if (id == R.id.bt_role_manager) {
            // The keyboard is hidden before role management opens so it does not stay up over the
            // next screen.
            KeyboardUtils.hideSoftInput(roleNameEdit);
            startActivity(new Intent(this, RoleManagerActivity.class));
            trackButtonClick("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarStyle(this);
        // Gravity BOTTOM pins the window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_replace_name_window);
        rootLayout = findViewById(R.id.root_replace_view);
        LayoutTransition transition = new LayoutTransition();
        // Newly appearing children fade in from alpha 0 to 1 over 800 ms, which covers switching
        // between the input and rules groups.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0f, 1f));
        transition.setDuration(800);
        rootLayout.setLayoutTransition(transition);
        contentView = findViewById(R.id.root_content);
        roleNameEdit = findViewById(R.id.ed_tag);
        newNameEdit = findViewById(R.id.ed_new_content);
        //   为输入角色名框加上字符和长度限制
        InputFilter filter = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            for (int i = start; i < end; // 限制输入汉字和英文字母
                 i++) {
                char ch = source.charAt(i);
                if (!isValidChar(ch)) {
                    return "";//如果不符合条件，则过滤输入内容
                }
            }
            return null;
        };
        // The char filter runs before the length cap, so only accepted text counts toward the 8
        // characters.
        roleNameEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(8)});   // 最大长度8个字符
        newNameEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(8)});   // 最大长度8个字符
        newNameEdit.addTextChangedListener(new NewNameTextWatcher(this));
        roleNameEdit.addTextChangedListener(new RoleNameTextWatcher(this));
        roleNameEdit.clearFocus();
        newNameEdit.clearFocus();
        content1Text = findViewById(R.id.tv_content1);
        content1Text.setText(String.format(getString(R.string.read_replace_name_txt1), GlobalApp.getInstance().getAppLabel()));
        title1Text = findViewById(R.id.tv_title_1);
        content2Text = findViewById(R.id.tv_content2);
        title2Text = findViewById(R.id.tv_title_2);
        content3Text = findViewById(R.id.tv_content3);
        inputGroup = findViewById(R.id.group_input);
        ruleGroup = findViewById(R.id.group_rule);
        confirmButton = findViewById(R.id.bt_comfort);
        // Confirm starts disabled because both fields begin empty.
        confirmButton.setEnabled(false);
        roleManagerButton = findViewById(R.id.bt_role_manager);
        confirmButton.setOnClickListener(this);
        roleManagerButton.setOnClickListener(this);
        lineView = findViewById(R.id.line_barrier);
        ruleText = findViewById(R.id.tv_rule);
        titleText = findViewById(com.example.kwad.R.id.tv_title);
        closeImage = findViewById(R.id.ib_close);
        closeImage.setOnClickListener(this);
        listenKeyboardHeight();
        // setStyle needs every themed view looked up above, so it runs after them.
        setStyle("");
        ReadApplication.getBookOperator().updateBookTriple("change_role_page_show", "", "");
        // The first time the window opens it shows its rules (the host's one-shot flag).
        if (ReadApplication.getReaderController().consumeReadReplace()) {
            startRule(ruleText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so only the close or confirm button leaves this window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count when the window returns to the front, e.g. after pairs were deleted
        // in role management.
        if (roleManagerButton != null) {
            roleManagerButton.setText("" + NameReplaceCache.getInstance().getCount() + "/5)");
        }
    }

    /**
     * Slide-in from the bottom and slide-out to the bottom animations for this window's
     * transitions.
     */
    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public void setStyle(String style) {
        // Colors and backgrounds are all taken from StyleManager, and the panel background
        // switches on its night flag.
        int textColor = StyleManager.instance().getReplaceNameWindowTextColor(this);
        int hintTextColor = StyleManager.instance().getReplaceNameWindowHintTextColor(this);
        int btnTextColor = StyleManager.instance().getReplaceNameWindowButtonTextColor(this);
        int lineColor = StyleManager.instance().getReplaceNameWindowLineColor(this);
        int btnBg = StyleManager.instance().getReplaceNameWindowButtonBg(this);
        int closeDrawableId = StyleManager.instance().getReaderBottomMenuHideIcon(this);
        int editBg = StyleManager.instance().getReplaceNameWindowEdBg(this);
        // The close icon is tinted with the text color so it matches the theme.
        closeImage.setImageDrawable(tintDrawable(this, closeDrawableId, textColor));
        titleText.setTextColor(textColor);
        ruleText.setTextColor(textColor);
        lineView.setBackgroundColor(lineColor);
        roleNameEdit.setHintTextColor(hintTextColor);
        roleNameEdit.setTextColor(textColor);
        roleNameEdit.setBackgroundResource(editBg);
        newNameEdit.setHintTextColor(hintTextColor);
        newNameEdit.setTextColor(textColor);
        newNameEdit.setBackgroundResource(editBg);
        confirmButton.setTextColor(btnTextColor);
        confirmButton.setBackgroundResource(btnBg);
        roleManagerButton.setTextColor(textColor);
        content1Text.setTextColor(textColor);
        title1Text.setTextColor(textColor);
        content2Text.setTextColor(textColor);
        title2Text.setTextColor(textColor);
        content3Text.setTextColor(textColor);
        contentView.setBackgroundResource(StyleManager.instance().isNight() ? R.drawable.bg_rounded_pay_night : R.drawable.bg_rounded_pay);
    }

    /**
     * Switches to rules mode: the keyboard is hidden, the close icon turns 90 degrees and the
     * rules group replaces the input group.
     */
    public void startRule(View v) {
        KeyboardUtils.hideSoftInput(roleNameEdit);
        ruleShowing = true;
        titleText.setText("");
        closeImage.setRotation(90f);
        inputGroup.setVisibility(View.GONE);
        ruleGroup.setVisibility(View.VISIBLE);
        trackButtonClick("");
        ReadApplication.getBookOperator().updateBookTriple("change_role_ruler_page_show", "", "");
    }

    /**
     * Accepts ASCII letters a-z and A-Z and CJK ideographs; digits, spaces and punctuation are
     * refused.
     */
    public boolean isValidChar(char ch) {
        if (isAsciiLetter(ch)) {
            return true;
        }
        if (isChineseChar(ch)) {
            return true;
        }
        return false;
    }

    private boolean isAsciiLetter(char ch) {
        if ('a' <= ch && ch <= 'z') {
            return true;
        }
        if ('A' <= ch && ch <= 'Z') {
            return true;
        }
        return false;
    }

    /**
     * Loads the drawable from resources and returns it tinted with the given color by ViewUtils.
     */
    public Drawable tintDrawable(Context context, int drawableId, int color) {
        return ViewUtils.tintDrawable(context.getResources().getDrawable(drawableId), color);
    }
}
