/*
 * Connects the views of the activity_my_profile_editor layout to typed, final fields so callers
 * can reach each one without repeated lookups. A caller gets an instance from inflate, which
 * inflates the layout and passes its root to bind, or calls bind on a root inflated elsewhere.
 * bind looks up all twenty-nine child ids in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. All fields are set once by the private
 * constructor, so one binding always refers to one view tree.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.expression.emoji.view.EmojiTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Instances come only from bind, because the constructor is private; a binding holds the root and
 * one reference per looked-up child, and nothing else.
 */
public final class ActivityMyProfileEditorBinding implements ViewBinding {
	/**
	 * Kept private and reached through getRoot, which returns it as LinearLayoutCompat rather than
	 * a plain View.
	 */
	@NonNull
	private final LinearLayoutCompat rootView;

	/**
	 * Each EmojiTextView field is found by id under the root, searching its descendants rather
	 * than only its direct children, so nesting these views deeper in the layout does not change
	 * bind.
	 */
	@NonNull
	public final EmojiTextView age;

	@NonNull
	public final EmojiTextView birthday;

	@NonNull
	public final EmojiTextView briefDesc;

	@NonNull
	public final EmojiTextView education;

	@NonNull
	public final EmojiTextView email;

	/**
	 * The email-related views here and further down (the hint layout and the two TextViews) use
	 * framework or support widget types, not EmojiTextView; changing a type in the layout means
	 * changing the declared type here too, or the cast in bind fails.
	 */
	@NonNull
	public final CardView icEmailEmptyTag;

	@NonNull
	public final EmojiTextView idNumber;

	/**
	 * The info LinearLayouts are looked up by their own ids, separate from the value views of
	 * similar names; bind requires both kinds, so removing either id from the layout makes bind
	 * throw.
	 */
	@NonNull
	public final LinearLayout infoAge;

	@NonNull
	public final LinearLayout infoBirthday;

	@NonNull
	public final LinearLayout infoBriefDesc;

	@NonNull
	public final LinearLayout infoEducation;

	@NonNull
	public final LinearLayout infoEmail;

	@NonNull
	public final LinearLayout infoIdNumber;

	@NonNull
	public final LinearLayout infoName;

	@NonNull
	public final LinearLayout infoNickName;

	@NonNull
	public final LinearLayout infoPortrait;

	@NonNull
	public final LinearLayout infoProfession;

	@NonNull
	public final LinearLayout infoRealname;

	@NonNull
	public final LinearLayout infoSex;

	@NonNull
	public final LinearLayoutCompat layoutEmailEmptyHint;

	@NonNull
	public final EmojiTextView name;

	@NonNull
	public final EmojiTextView nickName;

	/**
	 * The only image view in this binding, typed as the QMUI library's QMUIRadiusImageView.
	 */
	@NonNull
	public final QMUIRadiusImageView portrait;

	@NonNull
	public final EmojiTextView profession;

	/**
	 * A descendant of the root, not the root itself; the root is the LinearLayoutCompat held in
	 * rootView.
	 */
	@NonNull
	public final ScrollView scrollAccount;

	@NonNull
	public final EmojiTextView sex;

	@NonNull
	public final TextView tvEmailEmptyHint;

	@NonNull
	public final TextView tvEmailVerifiedTag;

	@NonNull
	public final EmojiTextView tvRealname;

	/**
	 * Stores the references without checking them; the non-null guarantee comes from bind, which
	 * returns only after every lookup succeeded.
	 */
	private ActivityMyProfileEditorBinding(@NonNull LinearLayoutCompat rootView,
			@NonNull EmojiTextView age, @NonNull EmojiTextView birthday,
			@NonNull EmojiTextView briefDesc, @NonNull EmojiTextView education,
			@NonNull EmojiTextView email, @NonNull CardView icEmailEmptyTag,
			@NonNull EmojiTextView idNumber, @NonNull LinearLayout infoAge,
			@NonNull LinearLayout infoBirthday, @NonNull LinearLayout infoBriefDesc,
			@NonNull LinearLayout infoEducation, @NonNull LinearLayout infoEmail,
			@NonNull LinearLayout infoIdNumber, @NonNull LinearLayout infoName,
			@NonNull LinearLayout infoNickName, @NonNull LinearLayout infoPortrait,
			@NonNull LinearLayout infoProfession, @NonNull LinearLayout infoRealname,
			@NonNull LinearLayout infoSex, @NonNull LinearLayoutCompat layoutEmailEmptyHint,
			@NonNull EmojiTextView name, @NonNull EmojiTextView nickName,
			@NonNull QMUIRadiusImageView portrait, @NonNull EmojiTextView profession,
			@NonNull ScrollView scrollAccount, @NonNull EmojiTextView sex,
			@NonNull TextView tvEmailEmptyHint, @NonNull TextView tvEmailVerifiedTag,
			@NonNull EmojiTextView tvRealname) {
		this.rootView = rootView;
		this.age = age;
		this.birthday = birthday;
		this.briefDesc = briefDesc;
		this.education = education;
		this.email = email;
		this.icEmailEmptyTag = icEmailEmptyTag;
		this.idNumber = idNumber;
		this.infoAge = infoAge;
		this.infoBirthday = infoBirthday;
		this.infoBriefDesc = infoBriefDesc;
		this.infoEducation = infoEducation;
		this.infoEmail = infoEmail;
		this.infoIdNumber = infoIdNumber;
		this.infoName = infoName;
		this.infoNickName = infoNickName;
		this.infoPortrait = infoPortrait;
		this.infoProfession = infoProfession;
		this.infoRealname = infoRealname;
		this.infoSex = infoSex;
		this.layoutEmailEmptyHint = layoutEmailEmptyHint;
		this.name = name;
		this.nickName = nickName;
		this.portrait = portrait;
		this.profession = profession;
		this.scrollAccount = scrollAccount;
		this.sex = sex;
		this.tvEmailEmptyHint = tvEmailEmptyHint;
		this.tvEmailVerifiedTag = tvEmailVerifiedTag;
		this.tvRealname = tvRealname;
	}

	/**
	 * Overrides ViewBinding.getRoot with a narrower return type, so callers get a
	 * LinearLayoutCompat without casting.
	 */
	@Override
	@NonNull
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	/**
	 * Passes no parent and attachToParent false, so the root is returned detached and gets no
	 * layout params from a parent.
	 */
	@NonNull
	public static ActivityMyProfileEditorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMyProfileEditorBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false here, so inflate returns the layout's own root; a parent,
		// when given, only supplies layout params, and any attaching happens in the step below.
		View root = inflater.inflate(R.layout.activity_my_profile_editor, parent, false);
		// Passing true with a null parent throws NullPointerException at addView, so
		// attachToParent true requires a non-null parent.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after the attach, so if a required id is missing the exception is thrown even
		// though the root has already been added to the parent.
		return bind(root);
	}

	/**
	 * Accepts any View, but the final cast requires the root to be a LinearLayoutCompat; any other
	 * root type throws ClassCastException, and only after all twenty-nine lookups have succeeded.
	 */
	@NonNull
	public static ActivityMyProfileEditorBinding bind(@NonNull View rootView) {
		// A missing view breaks out with its id, which names it in the exception.
		int id;
		// The labeled block lets each failed lookup leave at once while id still holds the failing
		// id; only a full pass reaches the return inside the block.
		missingId: {
			// Lookups stop at the first null, so if both email and portrait were absent, id would
			// still be R.id.email when the block exits and the message would name email alone.
			id = R.id.age;
			EmojiTextView age = ViewBindings.findChildViewById(rootView, id);
			if (age == null) {
				break missingId;
			}

			id = R.id.birthday;
			EmojiTextView birthday = ViewBindings.findChildViewById(rootView, id);
			if (birthday == null) {
				break missingId;
			}

			id = R.id.briefDesc;
			EmojiTextView briefDesc = ViewBindings.findChildViewById(rootView, id);
			if (briefDesc == null) {
				break missingId;
			}

			id = R.id.education;
			EmojiTextView education = ViewBindings.findChildViewById(rootView, id);
			if (education == null) {
				break missingId;
			}

			id = R.id.email;
			EmojiTextView email = ViewBindings.findChildViewById(rootView, id);
			if (email == null) {
				break missingId;
			}

			id = R.id.ic_email_empty_tag;
			CardView icEmailEmptyTag = ViewBindings.findChildViewById(rootView, id);
			if (icEmailEmptyTag == null) {
				break missingId;
			}

			id = R.id.id_number;
			EmojiTextView idNumber = ViewBindings.findChildViewById(rootView, id);
			if (idNumber == null) {
				break missingId;
			}

			id = R.id.info_age;
			LinearLayout infoAge = ViewBindings.findChildViewById(rootView, id);
			if (infoAge == null) {
				break missingId;
			}

			id = R.id.info_birthday;
			LinearLayout infoBirthday = ViewBindings.findChildViewById(rootView, id);
			if (infoBirthday == null) {
				break missingId;
			}

			id = R.id.info_briefDesc;
			LinearLayout infoBriefDesc = ViewBindings.findChildViewById(rootView, id);
			if (infoBriefDesc == null) {
				break missingId;
			}

			id = R.id.info_education;
			LinearLayout infoEducation = ViewBindings.findChildViewById(rootView, id);
			if (infoEducation == null) {
				break missingId;
			}

			id = R.id.info_email;
			LinearLayout infoEmail = ViewBindings.findChildViewById(rootView, id);
			if (infoEmail == null) {
				break missingId;
			}

			id = R.id.info_id_number;
			LinearLayout infoIdNumber = ViewBindings.findChildViewById(rootView, id);
			if (infoIdNumber == null) {
				break missingId;
			}

			id = R.id.info_name;
			LinearLayout infoName = ViewBindings.findChildViewById(rootView, id);
			if (infoName == null) {
				break missingId;
			}

			id = R.id.info_nick_name;
			LinearLayout infoNickName = ViewBindings.findChildViewById(rootView, id);
			if (infoNickName == null) {
				break missingId;
			}

			id = R.id.info_portrait;
			LinearLayout infoPortrait = ViewBindings.findChildViewById(rootView, id);
			if (infoPortrait == null) {
				break missingId;
			}

			id = R.id.info_profession;
			LinearLayout infoProfession = ViewBindings.findChildViewById(rootView, id);
			if (infoProfession == null) {
				break missingId;
			}

			id = R.id.info_realname;
			LinearLayout infoRealname = ViewBindings.findChildViewById(rootView, id);
			if (infoRealname == null) {
				break missingId;
			}

			id = R.id.info_sex;
			LinearLayout infoSex = ViewBindings.findChildViewById(rootView, id);
			if (infoSex == null) {
				break missingId;
			}

			id = R.id.layout_email_empty_hint;
			LinearLayoutCompat layoutEmailEmptyHint = ViewBindings.findChildViewById(rootView, id);
			if (layoutEmailEmptyHint == null) {
				break missingId;
			}

			id = R.id.name;
			EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
			if (name == null) {
				break missingId;
			}

			id = R.id.nick_name;
			EmojiTextView nickName = ViewBindings.findChildViewById(rootView, id);
			if (nickName == null) {
				break missingId;
			}

			id = R.id.portrait;
			QMUIRadiusImageView portrait = ViewBindings.findChildViewById(rootView, id);
			if (portrait == null) {
				break missingId;
			}

			id = R.id.profession;
			EmojiTextView profession = ViewBindings.findChildViewById(rootView, id);
			if (profession == null) {
				break missingId;
			}

			id = R.id.scroll_account;
			ScrollView scrollAccount = ViewBindings.findChildViewById(rootView, id);
			if (scrollAccount == null) {
				break missingId;
			}

			id = R.id.sex;
			EmojiTextView sex = ViewBindings.findChildViewById(rootView, id);
			if (sex == null) {
				break missingId;
			}

			id = R.id.tv_email_empty_hint;
			TextView tvEmailEmptyHint = ViewBindings.findChildViewById(rootView, id);
			if (tvEmailEmptyHint == null) {
				break missingId;
			}

			id = R.id.tv_email_verified_tag;
			TextView tvEmailVerifiedTag = ViewBindings.findChildViewById(rootView, id);
			if (tvEmailVerifiedTag == null) {
				break missingId;
			}

			// Last lookup; getting past this check means every id resolved to a view of the
			// declared type.
			id = R.id.tv_realname;
			EmojiTextView tvRealname = ViewBindings.findChildViewById(rootView, id);
			if (tvRealname == null) {
				break missingId;
			}

			// The argument order must match the constructor's parameter list exactly, since many
			// parameters share a type and a swap would still compile.
			return new ActivityMyProfileEditorBinding((LinearLayoutCompat) rootView, age, birthday,
					briefDesc, education, email, icEmailEmptyTag, idNumber, infoAge, infoBirthday,
					infoBriefDesc, infoEducation, infoEmail, infoIdNumber, infoName, infoNickName,
					infoPortrait, infoProfession, infoRealname, infoSex, layoutEmailEmptyHint, name,
					nickName, portrait, profession, scrollAccount, sex, tvEmailEmptyHint,
					tvEmailVerifiedTag, tvRealname);
		}
		// getResourceName turns the numeric id into its package:type/entry name, so the message
		// names the view rather than printing a bare integer.
		String missingId = rootView.getResources().getResourceName(id);
		// An unchecked NullPointerException, so the failure surfaces wherever bind or inflate is
		// called, with no throws clause required.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
