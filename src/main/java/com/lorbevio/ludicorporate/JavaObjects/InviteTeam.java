/*
 * Plain holder filled by its constructor; the fields are public, so list code can read contact
 * details and toggle checked without accessors.
 */
package com.lorbevio.ludicorporate.JavaObjects;

/**
 * One team member or guest of the invite screen, and whether it is ticked.
 */
public class InviteTeam {

    public String name;
    public String phone;
    public String email;
    public String id;
    public boolean checked;

    public InviteTeam(String name, String phone, String email, String id, boolean checked) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
