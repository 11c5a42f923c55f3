/*
 * Bundles a SpannableString with an int gravityType; both fields are public, so they can be set
 * directly as well as through the accessors.
 */
package activity.sps.com.sps.entity;

import android.text.SpannableString;

public class UiBean {

    public SpannableString msp;
    public int gravityType;

    public SpannableString getMsp() {
        return msp;
    }

    public void setMsp(SpannableString msp) {
        this.msp = msp;
    }

    public int getGravityType() {
        return gravityType;
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
    }
}
