/*
 * Shows a rounded agreement dialog with a title, scrollable body text and confirm, cancel and
 * bottom buttons. In the body, the first occurrence of an agreement word and of a privacy word
 * become tappable links, and each link opens AgentWebActivity with a page and a title. onCreate
 * binds the views, sizes the window, fills in the texts and sends every button and both link text
 * views to one onClick. That onClick forwards the dialog's type and the checkbox state to the
 * ClickListener. update() swaps in new texts and redraws the same views, so it must run after
 * onCreate has bound them.
 */
package com.garnevel.house.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.garnevel.house.modules.activity.AgentWebActivity;

import org.litepal.LitePalApplication;

public class AgreementDialog extends Dialog implements View.OnClickListener {


  private final Activity activity;
  private TextView titleView;
  private TextView cancelButton;
  /**
   * Passed back with every click; update() also uses it to choose which button row is visible.
   */
  private int type;
  private ClickListener listener;
  private String title;
  private String content;
  private String confirmText;
  private String cancelText;
  private String bottomText;
  private TextView contactView;
  private ScrollView scrollView;
  private View buttonLayout;
  private Button confirmButton;
  private TextView bottomButton;
  private String channelName;
  /**
   * Starts false and follows the checkbox through onCheckedChanged, so a click before any toggle
   * reports false.
   */
  private Boolean checked = false;

  public AgreementDialog(final Activity context, int type, String title, String content, String confirmText, String cancelText, String bottomText, ClickListener listener) {
    // Only stores the arguments; no view exists until onCreate runs.
    super(context, 2131820831);
    this.type = type;
    this.title = title;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.bottomText = bottomText;
    this.activity = context;
    this.listener = listener;
  }

  private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    checked = isChecked;
  }

  public void update(int type, String title, String content, String confirmText, String cancelText, String bottomText) {
    this.type = type;
    this.title = title;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.bottomText = bottomText;
    // Types 1 and 2 hide buttonLayout and show cancelButton, and every other type does the
    // reverse.
    if (type != 1 && type != 2) {
      buttonLayout.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.GONE);

    } else {
      buttonLayout.setVisibility(View.GONE);
      cancelButton.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(this.title)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(this.title);
    }
    if (TextUtils.isEmpty(this.content)) {
      scrollView.setVisibility(View.GONE);
    } else {
      scrollView.setVisibility(View.VISIBLE);
      // Scrolls back to the top, so replaced content does not open at the old offset.
      scrollView.scrollTo(0, 0);
      // Here the link words come from string resources, and their lengths set the span ends, so
      // the words and content must match exactly.
      String agreementWord = LitePalApplication.getContext().getString(2131755073);
      String privacyWord = LitePalApplication.getContext().getString(2131755084);
      SpannableStringBuilder builder = new SpannableStringBuilder(this.content);
      int agreementLength = agreementWord.length();
      // indexOf marks only the first occurrence; a word missing from the content gets no link.
      int agreementStart = this.content.indexOf(agreementWord);
      int privacyLength = privacyWord.length();
      int privacyStart = this.content.indexOf(privacyWord);
      if (agreementStart >= 0) {
        // For example, a word of length 4 found at index 5 gets spans over 5 to 9, exclusive at
        // both ends, so text inserted at the edges is not coloured or clickable.
        builder.setSpan(new ForegroundColorSpan(AppConfig.themeColor), agreementStart, agreementStart + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UserAgreementSpan(), agreementStart, agreementStart + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (privacyStart >= 0) {
        builder.setSpan(new ForegroundColorSpan(AppConfig.themeColor), privacyStart, privacyStart + privacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacySpan(), privacyStart, privacyStart + privacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
      contactView.setMovementMethod(LinkMovementMethod.getInstance());
      contactView.setText(builder);
    }

    confirmButton.setText(this.confirmText);
    // Runs after the type check, so an empty cancelText hides cancelButton even for type 1 or 2.
    if (TextUtils.isEmpty(this.cancelText)) {
      cancelButton.setVisibility(View.GONE);
    } else {
      cancelButton.setText(this.cancelText);
    }
    bottomButton.setText(this.bottomText);
  }

  /**
   * Non-static because it reads the dialog's channelName, which onCreate sets, at tap time.
   */
  private class PrivacySpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(LitePalApplication.getContext(), AgentWebActivity.class);
      // One specific channel name opens a different page id; every other channel, or an empty one,
      // opens the default page.
      if (!TextUtils.isEmpty(channelName) && "vivo".equals(channelName)) {
        intent.putExtra("url", "http://company.example/nd.jsp?id=33#_np=2_333");
      } else {
        intent.putExtra("url", "http://company.example/nd.jsp?id=32#_np=2_333");
      }
      intent.putExtra("titleName", LitePalApplication.getContext().getString(2131755084));
      // NEW_TASK is required because the activity is started from the application context, not
      // from an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      LitePalApplication.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Overrides the default link style, so the link uses the theme colour with an underline.
      ds.setColor(AppConfig.themeColor);
      ds.setUnderlineText(true);
    }
  }

  /**
   * Static because it needs no dialog state; it always opens the same page.
   */
  private static class UserAgreementSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(LitePalApplication.getContext(), AgentWebActivity.class);
      intent.putExtra("url", "http://company.example/nd.jsp?id=21#_np=2_333");
      intent.putExtra("titleName", LitePalApplication.getContext().getString(2131755073));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      LitePalApplication.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(AppConfig.themeColor);
      ds.setUnderlineText(true);
    }
  }

  @Override
  public void onClick(View view) {
    // All clickable views share this handler; the caller tells them apart by view, and the type
    // and checked values are passed along.
    listener.onClick(type, checked, view);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492918);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      DisplayMetrics displayMetrics = LitePalApplication.getContext().getResources().getDisplayMetrics();
      if (attributes != null) {
        // The width is 88% of the screen, truncated; for example 1080 px becomes 950.
        attributes.width = (int) (displayMetrics.widthPixels * 0.88);
      }
      window.setAttributes(attributes);
    }
    // A transparent window background lets the layout's own background shape show.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    titleView = findViewById(R.id.tv_title);
    scrollView = findViewById(R.id.scrollView);
    contactView = findViewById(R.id.tv_contact);
    buttonLayout = findViewById(R.id.button_layout);
    confirmButton = findViewById(R.id.confirmButton);
    cancelButton = findViewById(R.id.cancelButton);
    bottomButton = findViewById(R.id.bottomButton);
    // Read once here; PrivacySpan uses this value when a link is tapped.
    channelName = VersionUtils.getChannelName(activity);
    // Hidden at first; the cancelText branch below only sets the text, so the button becomes
    // visible only through update() with type 1 or 2.
    cancelButton.setVisibility(View.GONE);
    if (TextUtils.isEmpty(this.title)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setText(this.title);
    }

    if (TextUtils.isEmpty(content)) {
      scrollView.setVisibility(View.GONE);
    } else {
      scrollView.setVisibility(View.VISIBLE);
      SpannableStringBuilder builder = new SpannableStringBuilder(content);
      // The lengths of 4 below are the character counts of these literals and must change with
      // them.
      int agreementStart = content.indexOf("用户协议");
      int agreementLength = 4;
      int privacyStart = content.indexOf("隐私政策");
      int privacyLength = 4;

      // A literal missing from the content gets no link.
      if (agreementStart >= 0) {
        builder.setSpan(new ForegroundColorSpan(AppConfig.themeColor), agreementStart, agreementStart + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UserAgreementSpan(), agreementStart, agreementStart + agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (privacyStart >= 0) {
        builder.setSpan(new ForegroundColorSpan(AppConfig.themeColor), privacyStart, privacyStart + privacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacySpan(), privacyStart, privacyStart + privacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      contactView.setMovementMethod(LinkMovementMethod.getInstance());
      contactView.setText(builder);
    }
    confirmButton.setText(this.confirmText);
    if (TextUtils.isEmpty(this.cancelText)) {
      cancelButton.setVisibility(View.GONE);
    } else {
      cancelButton.setText(this.cancelText);
    }
    bottomButton.setText(this.bottomText);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    bottomButton.setOnClickListener(this);
    // This id comes from a different R class than the other views.
    CheckBox checkBox = findViewById(cn.smssdk.R.id.checkbox);
    checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckedChanged(compoundButton, b));
    // The two text views also route to onClick, so the listener decides what tapping them does.
    findViewById(R.id.tv_user_agreement).setOnClickListener(this);
    findViewById(R.id.tv_privacy).setOnClickListener(this);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Hides the status and navigation bars in sticky immersive mode; the lint suppression is
    // needed because these constants date from KitKat.
    @SuppressLint("InlinedApi") int flags_kitkat = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_IMMERSIVE;

    // Below KitKat the flags stay 0, which leaves the default system bars.
    int flags = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      flags = flags_kitkat;
    }

    getWindow().getDecorView().setSystemUiVisibility(flags);
  }

  /**
   * Replaces the listener given to the constructor.
   */
  public void setOnClickListener(ClickListener listener) {
    this.listener = listener;
  }

  public interface ClickListener {

    /**
     * Receives the dialog type, the current checkbox state and the tapped view.
     */
    void onClick(int type, Boolean checked, View view);
  }
}
