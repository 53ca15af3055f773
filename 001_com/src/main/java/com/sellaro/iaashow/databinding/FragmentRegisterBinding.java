/*
 * Binds the fragment_register layout, a LinearLayout root, together with its included toolbar
 * section. bind checks in order a login image, two agreement checkboxes, four text fields and the
 * included title view, throwing with the resource name of the first one missing. The title view is
 * then wrapped by IncludeToolbarBinding.bind, so the nested binding applies its own checks; only
 * the root and that nested binding are kept as fields.
 */
package com.sellaro.iaashow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellaro.iaashow.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding title;

  /**
   * Accepts all the views bind found but keeps only rootView and title, so the input fields are
   * reached through getRoot.
   */
  public FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnLogin,
      @NonNull CheckBox cbAgreePrivacyPolicy, @NonNull CheckBox cbAgreeUserProtocol,
      @NonNull EditText etNickName, @NonNull EditText etPhone, @NonNull TextView etWeChatNumber,
      @NonNull EditText etWechatCode, @NonNull IncludeToolbarBinding title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.btnLogin;
      ImageView btnLogin = (ImageView) rootView.findViewById(R.id.btnLogin);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbAgreePrivacyPolicy;
      CheckBox cbAgreePrivacyPolicy = (CheckBox) rootView.findViewById(R.id.cbAgreePrivacyPolicy);
      if (cbAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cbAgreeUserProtocol;
      CheckBox cbAgreeUserProtocol = (CheckBox) rootView.findViewById(R.id.cbAgreeUserProtocol);
      if (cbAgreeUserProtocol == null) {
        break missingId;
      }

      id = R.id.etNickName;
      EditText etNickName = (EditText) rootView.findViewById(R.id.etNickName);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(R.id.etPhone);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etWeChatNumber;
      // etWeChatNumber is read as a TextView, so any TextView subclass with that ID, including an
      // EditText, passes this cast.
      TextView etWeChatNumber = (TextView) rootView.findViewById(R.id.etWeChatNumber);
      if (etWeChatNumber == null) {
        break missingId;
      }

      id = R.id.etWechatCode;
      EditText etWechatCode = (EditText) rootView.findViewById(R.id.etWechatCode);
      if (etWechatCode == null) {
        break missingId;
      }

      id = R.id.title;
      // The included layout's root carries R.id.title here, so it is found as a plain View and
      // handed to the nested binding rather than cast.
      View title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }
      // IncludeToolbarBinding.bind casts this view to Toolbar, so the include must have a Toolbar
      // root or a ClassCastException escapes from here.
      IncludeToolbarBinding titleBinding = IncludeToolbarBinding.bind(title);

      return new FragmentRegisterBinding((LinearLayout) rootView, btnLogin, cbAgreePrivacyPolicy,
          cbAgreeUserProtocol, etNickName, etPhone, etWeChatNumber, etWechatCode, titleBinding);
    }
    // Reached only through a break; id names the first missing view, e.g. R.id.etPhone when the
    // phone field is absent even though the nickname field was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
