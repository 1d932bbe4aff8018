/*
 * A separate directions class for the same action: it reports R.id.action_register_to_otp, and its
 * toString text starts with "ActionRegisterToOtp". Arguments live in a map. getArguments fills in
 * "default" and the empty string for missing keys, while the getters return null for them.
 */
package app.navigation;

import android.os.Bundle;

import com.tortalix.app.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionRegisterToOtpAlt implements NavDirections {
    /**
     * Holds the "callType" and "code" keys; an absent key and a key mapped to null behave
     * differently in getArguments and equals.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionRegisterToOtp(actionId=");
        sb.append(R.id.action_register_to_otp);
        sb.append("){");
        sb.append("callType=");
        sb.append(getCallType());
        sb.append(", ");
        sb.append("code=");
        sb.append(getCode());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final Bundle getArguments() {
        String code;
        String callType;
        Bundle bundle = new Bundle();
        String callTypeKey = "callType";
        if (this.arguments.containsKey(callTypeKey)) {
            callType = (String) this.arguments.get(callTypeKey);
        } else {
            callType = "default";
        }
        bundle.putString(callTypeKey, callType);
        String codeKey = "code";
        if (this.arguments.containsKey(codeKey)) {
            code = (String) this.arguments.get(codeKey);
        } else {
            // The fallback applies only to an absent key; an explicit null stays null in the
            // bundle.
            code = "";
        }
        bundle.putString(codeKey, code);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_register_to_otp;
    }

    /**
     * Returns null when the key is absent, not "default", so toString can show null while getArguments()
     * sends the fallback.
     */
    public final String getCallType() {
        return (String) this.arguments.get("callType");
    }

    /**
     * Returns null for an absent key, not the empty string that getArguments uses.
     */
    public final String getCode() {
        return (String) this.arguments.get("code");
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        // getClass is compared, so this never equals an ActionRegisterToOtp with the same
        // arguments, even though both compute the same hash.
        if (otherObject == null || getClass() != otherObject.getClass()) {
            return false;
        }
        ActionRegisterToOtpAlt actionRegisterToOtpAlt = (ActionRegisterToOtpAlt) otherObject;
        if (this.arguments.containsKey("callType") != actionRegisterToOtpAlt.arguments.containsKey("callType")) {
            return false;
        }
        if (getCallType() != null) {
            if (!getCallType().equals(actionRegisterToOtpAlt.getCallType())) {
                return false;
            }
        } else if (actionRegisterToOtpAlt.getCallType() != null) {
            return false;
        }
        // Key presence is checked before values, so two null results from getCode can still count
        // as unequal.
        if (this.arguments.containsKey("code") != actionRegisterToOtpAlt.arguments.containsKey("code")) {
            return false;
        }
        if (getCode() != null) {
            return getCode().equals(actionRegisterToOtpAlt.getCode());
        }
        if (actionRegisterToOtpAlt.getCode() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int callTypeHash;
        int codeHash = 0;
        if (getCallType() != null) {
            callTypeHash = getCallType().hashCode();
        } else {
            callTypeHash = 0;
        }
        // For example, with callType "a" (hash 97) and no code: (97 + 31) * 31 = 3968, then 3968 *
        // 31 = 123008, plus the action id.
        int result = (callTypeHash + 31) * 31;
        if (getCode() != null) {
            codeHash = getCode().hashCode();
        }
        return ((result + codeHash) * 31) + R.id.action_register_to_otp;
    }
}
