/*
 * Holds references to an email-entry dialog's input wrapper and its text field, both found once by
 * id in the given root view.
 */
package com.dortavo.manflowyoga.holdr;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.dortavo.manflowyoga.R;

import me.tatarka.holdr.Holdr;

public class Holdr_DialogRequestEmailAddress extends Holdr {
  public static final int LAYOUT = R.layout.dialog_request_email_address;

  public TextInputLayout emailAddressLayout;
  public EditText emailAddress;

  public Holdr_DialogRequestEmailAddress(View itemView) {
    super(itemView);
    // The wrapper is the view that shows hint and error text for the field below.
    emailAddressLayout = (TextInputLayout) itemView.findViewById(R.id.email_address_layout);
    emailAddress = (EditText) itemView.findViewById(R.id.email_address);
  }
}
