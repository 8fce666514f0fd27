// Stand-in for the Facebook SDK's FacebookException (sign-in service, not reachable here).
package com.facebook;

/**
 * Only the no-argument constructor here; the SDK's also takes a message.
 */
public class FacebookException extends RuntimeException {
}
