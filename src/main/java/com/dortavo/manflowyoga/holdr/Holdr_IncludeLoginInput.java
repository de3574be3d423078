/*
 * Holds references to the login input section's views, each found once by id in the root view
 * passed in. The section has a card with username and password fields, each wrapped in a
 * TextInputLayout, plus a forgot-password link and three action buttons. The login holders in both
 * orientations build this holder on their own root view, so the same ids must exist in each layout
 * that includes it.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_IncludeLoginInput extends Holdr {
  public static final int LAYOUT = R.layout.include_login_input;

  public CardView loginCard;
  public TextInputLayout usernameTextInputLayout;
  /**
   * Text is read from the field, while hint and error text are shown through the wrapper above it.
   */
  public EditText usernameEditText;
  public TextInputLayout passwordTextInputLayout;
  public EditText passwordEditText;
  public TextView forgotPassword;
  public Button buttonLogin;
  public Button buttonRegister;
  public Button buttonFacebookLogin;

  public Holdr_IncludeLoginInput(View itemView) {
    super(itemView);
    loginCard = (CardView) itemView.findViewById(R.id.login_card);
    usernameTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.username_text_input_layout);
    usernameEditText = (EditText) itemView.findViewById(R.id.username_edit_text);
    passwordTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.password_text_input_layout);
    passwordEditText = (EditText) itemView.findViewById(R.id.password_edit_text);
    // Plain TextView acting as a link, not a Button.
    forgotPassword = (TextView) itemView.findViewById(R.id.forgot_password);
    buttonLogin = (Button) itemView.findViewById(R.id.button_login);
    buttonRegister = (Button) itemView.findViewById(R.id.button_register);
    buttonFacebookLogin = (Button) itemView.findViewById(R.id.button_facebook_login);
  }
}
