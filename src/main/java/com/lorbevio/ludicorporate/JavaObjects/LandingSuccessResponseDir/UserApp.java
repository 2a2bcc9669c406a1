package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

/**
 * Binds the "user_app" object of the landing data; nothing reads its content, so it has no fields.
 */
public class UserApp {

}
