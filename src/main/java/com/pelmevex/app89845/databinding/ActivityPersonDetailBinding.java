/*
 * Wraps the activity_person_detail layout in an object holding typed references to its root and to
 * each descendant view the class declares. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and hand the root to bind. bind looks up every required view by resource
 * id in a fixed order. It either builds the binding through the constructor or throws, naming the
 * first id it could not find. The constructor only stores what it is given, so the non-null
 * guarantee on the fields comes from bind's checks, and each call to inflate or bind creates a new
 * instance.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmevex.app89845.R;

/**
 * Implementing ViewBinding lets code written against that interface reach the layout's root
 * through getRoot. Every other view is reached through the public final fields, which are set once
 * in the constructor and never reassigned.
 */
public final class ActivityPersonDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. When the binding is built by bind,
   * it is the same object as menuView, because both come from the single view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowAuth;

  /**
   * Declared as plain View, so bind only requires that a view with auth_line exists, not that it
   * has any particular subclass. Callers need a cast for anything beyond View methods. The same
   * holds for longLine, shortLine, vLongLine and vShortLine.
   */
  @NonNull
  public final View authLine;

  @NonNull
  public final RelativeLayout authView;

  @NonNull
  public final RelativeLayout avatarView;

  @NonNull
  public final RelativeLayout birthdayView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout genderView;

  @NonNull
  public final ImageView icAddressForward;

  @NonNull
  public final ImageView icBirthdayForward;

  @NonNull
  public final ImageView icChatForward;

  @NonNull
  public final ImageView iconAuth;

  @NonNull
  public final ImageView iconAvatarForward;

  @NonNull
  public final ImageView iconGenderForward;

  @NonNull
  public final ImageView iconLevelForward;

  @NonNull
  public final ImageView iconPhoneForward;

  @NonNull
  public final ImageView iconSignatureForward;

  @NonNull
  public final ImageView iconUsernameForward;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView ivAuditPersonDetail;

  @NonNull
  public final RelativeLayout jinbiView;

  @NonNull
  public final RelativeLayout levelView;

  @NonNull
  public final LinearLayout llAuthList;

  @NonNull
  public final View longLine;

  /**
   * Unlike the other fields, this one is not looked up by an id. bind stores the root passed to it
   * here, so changes made through menuView and through rootView affect the same view.
   */
  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final RelativeLayout phoneView;

  @NonNull
  public final RelativeLayout registerTime;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlFinish;

  @NonNull
  public final RelativeLayout rlItemChat;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final View shortLine;

  @NonNull
  public final RelativeLayout signatureView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvAuthName;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGoAuth;

  @NonNull
  public final TextView tvJinbi;

  /**
   * The field name mirrors the id tv_jinbi_lalbel exactly as spelled in the layout. Renaming the
   * id on either side means updating the matching lookup in bind, since R.id.tv_jinbi_lalbel must
   * still exist for this class to compile.
   */
  @NonNull
  public final TextView tvJinbiLalbel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvRegisterName;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameStr;

  @NonNull
  public final TextView tvWeiwangLabel;

  @NonNull
  public final View vLongLine;

  @NonNull
  public final View vShortLine;

  @NonNull
  public final RelativeLayout weiwangView;

  /**
   * Stores each argument as given, without any null or type check. The NonNull annotations are not
   * enforced at run time, so any caller other than bind must supply non-null views itself.
   * Arguments are positional and many share a type, so swapping two TextViews or two
   * RelativeLayouts in a call compiles and binds fields to the wrong views without any error.
   */
  public ActivityPersonDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowAuth,
      @NonNull View authLine, @NonNull RelativeLayout authView, @NonNull RelativeLayout avatarView,
      @NonNull RelativeLayout birthdayView, @NonNull Button btnNext,
      @NonNull RelativeLayout genderView, @NonNull ImageView icAddressForward,
      @NonNull ImageView icBirthdayForward, @NonNull ImageView icChatForward,
      @NonNull ImageView iconAuth, @NonNull ImageView iconAvatarForward,
      @NonNull ImageView iconGenderForward, @NonNull ImageView iconLevelForward,
      @NonNull ImageView iconPhoneForward, @NonNull ImageView iconSignatureForward,
      @NonNull ImageView iconUsernameForward, @NonNull ImageView imgHead,
      @NonNull ImageView ivAuditPersonDetail, @NonNull RelativeLayout jinbiView,
      @NonNull RelativeLayout levelView, @NonNull LinearLayout llAuthList, @NonNull View longLine,
      @NonNull LinearLayout menuView, @NonNull RelativeLayout phoneView,
      @NonNull RelativeLayout registerTime, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlFinish, @NonNull RelativeLayout rlItemChat,
      @NonNull RelativeLayout rlUsername, @NonNull View shortLine,
      @NonNull RelativeLayout signatureView, @NonNull TextView tvAddress, @NonNull TextView tvAuth,
      @NonNull TextView tvAuthName, @NonNull TextView tvBirthday, @NonNull TextView tvChat,
      @NonNull TextView tvGender, @NonNull TextView tvGoAuth, @NonNull TextView tvJinbi,
      @NonNull TextView tvJinbiLalbel, @NonNull TextView tvLevel, @NonNull TextView tvPercent,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneNum, @NonNull TextView tvRegisterName,
      @NonNull TextView tvRegisterTime, @NonNull TextView tvRename, @NonNull TextView tvSignature,
      @NonNull TextView tvTitle, @NonNull TextView tvUserLevel, @NonNull TextView tvUsername,
      @NonNull TextView tvUsernameStr, @NonNull TextView tvWeiwangLabel, @NonNull View vLongLine,
      @NonNull View vShortLine, @NonNull RelativeLayout weiwangView) {
    // Assignment order has no effect on behaviour; each field takes the parameter of the same
    // name.
    this.rootView = rootView;
    this.arrowAuth = arrowAuth;
    this.authLine = authLine;
    this.authView = authView;
    this.avatarView = avatarView;
    this.birthdayView = birthdayView;
    this.btnNext = btnNext;
    this.genderView = genderView;
    this.icAddressForward = icAddressForward;
    this.icBirthdayForward = icBirthdayForward;
    this.icChatForward = icChatForward;
    this.iconAuth = iconAuth;
    this.iconAvatarForward = iconAvatarForward;
    this.iconGenderForward = iconGenderForward;
    this.iconLevelForward = iconLevelForward;
    this.iconPhoneForward = iconPhoneForward;
    this.iconSignatureForward = iconSignatureForward;
    this.iconUsernameForward = iconUsernameForward;
    this.imgHead = imgHead;
    this.ivAuditPersonDetail = ivAuditPersonDetail;
    this.jinbiView = jinbiView;
    this.levelView = levelView;
    this.llAuthList = llAuthList;
    this.longLine = longLine;
    // menuView is assigned separately from rootView even though bind passes the same object for
    // both. The two fields are therefore equal only for bindings created through bind.
    this.menuView = menuView;
    this.phoneView = phoneView;
    this.registerTime = registerTime;
    this.rlAddress = rlAddress;
    this.rlFinish = rlFinish;
    this.rlItemChat = rlItemChat;
    this.rlUsername = rlUsername;
    this.shortLine = shortLine;
    this.signatureView = signatureView;
    this.tvAddress = tvAddress;
    this.tvAuth = tvAuth;
    this.tvAuthName = tvAuthName;
    this.tvBirthday = tvBirthday;
    this.tvChat = tvChat;
    this.tvGender = tvGender;
    this.tvGoAuth = tvGoAuth;
    this.tvJinbi = tvJinbi;
    this.tvJinbiLalbel = tvJinbiLalbel;
    this.tvLevel = tvLevel;
    this.tvPercent = tvPercent;
    this.tvPhone = tvPhone;
    this.tvPhoneNum = tvPhoneNum;
    this.tvRegisterName = tvRegisterName;
    this.tvRegisterTime = tvRegisterTime;
    this.tvRename = tvRename;
    this.tvSignature = tvSignature;
    this.tvTitle = tvTitle;
    this.tvUserLevel = tvUserLevel;
    this.tvUsername = tvUsername;
    this.tvUsernameStr = tvUsernameStr;
    this.tvWeiwangLabel = tvWeiwangLabel;
    this.vLongLine = vLongLine;
    this.vShortLine = vShortLine;
    this.weiwangView = weiwangView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root with no lookup. For a binding from the one-argument inflate, this
    // view has no parent until the caller attaches it, for example through setContentView.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Because no parent is given, the
   * inflater does not turn the root element's layout attributes into layout parameters on the
   * returned root.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout parameters of the matching type
   * from the root element's attributes, even if attachToParent is false. Passing true for
   * attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater on purpose. With true, the inflater would return the parent
    // rather than the inflated layout, and bind would then search the parent and cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    // Attaching is done by hand after inflation so that the inflated root, not the parent, reaches
    // bind. A null parent with attachToParent true throws NullPointerException on the addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    // By the time bind runs, the view has already been added to parent when attachToParent was
    // true.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate, such as a layout set with setContentView.
   * rootView must be a LinearLayout and must contain, below it, a view of the declared type for
   * each id looked up here.
   */
  @NonNull
  public static ActivityPersonDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each step sets id first and then breaks out of this block if the lookup returns null. The
    // only way to finish the block without a break is the return at its end, so the code after the
    // block runs only for a missing view.
    missingId: {
      // findChildViewById takes its result type from the variable it is assigned to. A view found
      // under arrow_auth that is not an ImageView therefore fails with ClassCastException here,
      // not with the missing-view message.
      id = R.id.arrow_auth;
      ImageView arrowAuth = ViewBindings.findChildViewById(rootView, id);
      if (arrowAuth == null) {
        // Lookups run in this fixed order and stop at the first miss. If both tv_auth and tv_title
        // were absent, only tv_auth would be reported, because it is checked first.
        break missingId;
      }

      id = R.id.auth_line;
      View authLine = ViewBindings.findChildViewById(rootView, id);
      if (authLine == null) {
        break missingId;
      }

      id = R.id.auth_view;
      RelativeLayout authView = ViewBindings.findChildViewById(rootView, id);
      if (authView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RelativeLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.birthday_view;
      RelativeLayout birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // Requires a Button under btn_next; a view of another type with the same id does not satisfy
      // the declared type.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.gender_view;
      RelativeLayout genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.ic_address_forward;
      ImageView icAddressForward = ViewBindings.findChildViewById(rootView, id);
      if (icAddressForward == null) {
        break missingId;
      }

      id = R.id.ic_birthday_forward;
      ImageView icBirthdayForward = ViewBindings.findChildViewById(rootView, id);
      if (icBirthdayForward == null) {
        break missingId;
      }

      id = R.id.ic_chat_forward;
      ImageView icChatForward = ViewBindings.findChildViewById(rootView, id);
      if (icChatForward == null) {
        break missingId;
      }

      id = R.id.icon_auth;
      ImageView iconAuth = ViewBindings.findChildViewById(rootView, id);
      if (iconAuth == null) {
        break missingId;
      }

      id = R.id.icon_avatar_forward;
      ImageView iconAvatarForward = ViewBindings.findChildViewById(rootView, id);
      if (iconAvatarForward == null) {
        break missingId;
      }

      id = R.id.icon_gender_forward;
      ImageView iconGenderForward = ViewBindings.findChildViewById(rootView, id);
      if (iconGenderForward == null) {
        break missingId;
      }

      id = R.id.icon_level_forward;
      ImageView iconLevelForward = ViewBindings.findChildViewById(rootView, id);
      if (iconLevelForward == null) {
        break missingId;
      }

      id = R.id.icon_phone_forward;
      ImageView iconPhoneForward = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoneForward == null) {
        break missingId;
      }

      id = R.id.icon_signature_forward;
      ImageView iconSignatureForward = ViewBindings.findChildViewById(rootView, id);
      if (iconSignatureForward == null) {
        break missingId;
      }

      id = R.id.icon_username_forward;
      ImageView iconUsernameForward = ViewBindings.findChildViewById(rootView, id);
      if (iconUsernameForward == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_audit_person_detail;
      ImageView ivAuditPersonDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivAuditPersonDetail == null) {
        break missingId;
      }

      id = R.id.jinbi_view;
      RelativeLayout jinbiView = ViewBindings.findChildViewById(rootView, id);
      if (jinbiView == null) {
        break missingId;
      }

      id = R.id.level_view;
      RelativeLayout levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.ll_auth_list;
      // llAuthList only has to exist as a LinearLayout. Its children are not checked here, so
      // their number and kind can vary.
      LinearLayout llAuthList = ViewBindings.findChildViewById(rootView, id);
      if (llAuthList == null) {
        break missingId;
      }

      id = R.id.long_line;
      View longLine = ViewBindings.findChildViewById(rootView, id);
      if (longLine == null) {
        break missingId;
      }

      // The root layout itself serves as the menu view.
      LinearLayout menuView = (LinearLayout) rootView;

      // The cast just above needs no id and has no break. If the root is not a LinearLayout, it
      // throws ClassCastException there and none of the lookups from phone_view onward run. id
      // still holds long_line until this line overwrites it.
      id = R.id.phone_view;
      RelativeLayout phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.register_time;
      RelativeLayout registerTime = ViewBindings.findChildViewById(rootView, id);
      if (registerTime == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_finish;
      RelativeLayout rlFinish = ViewBindings.findChildViewById(rootView, id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.rl_item_chat;
      RelativeLayout rlItemChat = ViewBindings.findChildViewById(rootView, id);
      if (rlItemChat == null) {
        break missingId;
      }

      id = R.id.rl_username;
      RelativeLayout rlUsername = ViewBindings.findChildViewById(rootView, id);
      if (rlUsername == null) {
        break missingId;
      }

      id = R.id.short_line;
      View shortLine = ViewBindings.findChildViewById(rootView, id);
      if (shortLine == null) {
        break missingId;
      }

      id = R.id.signature_view;
      RelativeLayout signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_auth_name;
      TextView tvAuthName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthName == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_go_auth;
      TextView tvGoAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAuth == null) {
        break missingId;
      }

      id = R.id.tv_jinbi;
      TextView tvJinbi = ViewBindings.findChildViewById(rootView, id);
      if (tvJinbi == null) {
        break missingId;
      }

      id = R.id.tv_jinbi_lalbel;
      TextView tvJinbiLalbel = ViewBindings.findChildViewById(rootView, id);
      if (tvJinbiLalbel == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_register_name;
      TextView tvRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterName == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_username_str;
      TextView tvUsernameStr = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameStr == null) {
        break missingId;
      }

      id = R.id.tv_weiwang_label;
      TextView tvWeiwangLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiwangLabel == null) {
        break missingId;
      }

      id = R.id.v_long_line;
      View vLongLine = ViewBindings.findChildViewById(rootView, id);
      if (vLongLine == null) {
        break missingId;
      }

      id = R.id.v_short_line;
      View vShortLine = ViewBindings.findChildViewById(rootView, id);
      if (vShortLine == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, every declared view has been found and control
      // reaches the return below without leaving the block.
      id = R.id.weiwang_view;
      RelativeLayout weiwangView = ViewBindings.findChildViewById(rootView, id);
      if (weiwangView == null) {
        break missingId;
      }

      // Casts rootView again for the root field. The earlier cast for menuView has already
      // succeeded, so this one cannot fail. Argument order must match the constructor's parameter
      // list exactly.
      return new ActivityPersonDetailBinding((LinearLayout) rootView, arrowAuth, authLine, authView,
          avatarView, birthdayView, btnNext, genderView, icAddressForward, icBirthdayForward,
          icChatForward, iconAuth, iconAvatarForward, iconGenderForward, iconLevelForward,
          iconPhoneForward, iconSignatureForward, iconUsernameForward, imgHead, ivAuditPersonDetail,
          jinbiView, levelView, llAuthList, longLine, menuView, phoneView, registerTime, rlAddress,
          rlFinish, rlItemChat, rlUsername, shortLine, signatureView, tvAddress, tvAuth, tvAuthName,
          tvBirthday, tvChat, tvGender, tvGoAuth, tvJinbi, tvJinbiLalbel, tvLevel, tvPercent,
          tvPhone, tvPhoneNum, tvRegisterName, tvRegisterTime, tvRename, tvSignature, tvTitle,
          tvUserLevel, tvUsername, tvUsernameStr, tvWeiwangLabel, vLongLine, vShortLine,
          weiwangView);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into a name of the form package:id/entry, so a missing tv_percent gives a message ending
    // in id/tv_percent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor inflate declares it. A
    // caller that catches it gets no binding at all, and nothing is undone here: with
    // attachToParent true, the inflated root stays inside parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
