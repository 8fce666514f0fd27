// Stand-in for the Facebook SDK's ShareContent (sharing service, not reachable here).
package com.facebook.share.model;

public abstract class ShareContent {
}
