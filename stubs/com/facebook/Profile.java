// Stand-in for the Facebook SDK's Profile (sign-in service, not reachable here): the profile of the local user while logged in.
package com.facebook;

public class Profile {
    private static Profile currentProfile;

    private final String id;

    /**
     * Only an id here; the SDK's constructor also takes names and a link.
     */
    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }
}
