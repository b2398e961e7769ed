package com.od.go40scanner.user;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The merchant who signed in. A user marked temp has logged out and is no longer current.
 */
public class User extends RealmObject {
    @PrimaryKey
    String id;

    String name;
    String email;
    String userType;
    boolean temp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static User getCurrentUser(Realm realm) {
        return realm.where(User.class).equalTo("temp", false).findFirst();
    }
}
