/*
 * Directions for the welcome-to-login action, with one optional argument held in a map.
 * getArguments converts it to a Bundle, and equals, hashCode and toString read the map as it is at
 * call time.
 */
package app.navigation;

import android.os.Bundle;

import com.tortalix.app.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Action with one optional callType argument. getArguments() falls back to "default" only when the key is
 * absent, not when it maps to null.
 */
public final class ActionWelcomeToLogin implements NavDirections {
    /**
     * Callers put "callType" here. An absent key and an explicit null are unequal in equals but
     * produce the same hash.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionWelcomeToLogin(actionId=");
        sb.append(R.id.action_welcome_to_login);
        sb.append("){");
        sb.append("callType=");
        sb.append(getCallType());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final Bundle getArguments() {
        String callType;
        Bundle bundle = new Bundle();
        String callTypeKey = "callType";
        if (this.arguments.containsKey(callTypeKey)) {
            callType = (String) this.arguments.get(callTypeKey);
        } else {
            callType = "default";
        }
        // Even an empty map yields a bundle holding "callType" = "default".
        bundle.putString(callTypeKey, callType);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_welcome_to_login;
    }

    /**
     * Gives null when the key is absent, unlike the "default" that getArguments() puts into the bundle.
     */
    public final String getCallType() {
        return (String) this.arguments.get("callType");
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || getClass() != otherObject.getClass()) {
            // getClass is compared, so another directions class with the same map is never equal
            // to this one.
            return false;
        }
        ActionWelcomeToLogin actionWelcomeToLogin = (ActionWelcomeToLogin) otherObject;
        if (this.arguments.containsKey("callType") != actionWelcomeToLogin.arguments.containsKey("callType")) {
            return false;
        }
        if (getCallType() != null) {
            return getCallType().equals(actionWelcomeToLogin.getCallType());
        }
        if (actionWelcomeToLogin.getCallType() == null) {
            // Reached with both values null only after the presence check matched, meaning both
            // keys are absent or both are mapped to null.
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int callTypeHash;
        if (getCallType() != null) {
            callTypeHash = getCallType().hashCode();
        } else {
            callTypeHash = 0;
        }
        // With no callType the result is 961 plus R.id.action_welcome_to_login, the same as for a
        // key mapped to null.
        return ((callTypeHash + 31) * 31) + R.id.action_welcome_to_login;
    }
}
