// Stand-in for the Facebook SDK's LoginResult (sign-in service, not reachable here).
package com.facebook.login;

public class LoginResult {
}
