/*
 * Declares no members; all behavior is inherited from HostActivity.
 */
package com.zaldelin.wellnest;

import host.HostActivity;

public final class MainActivity extends HostActivity {
}
