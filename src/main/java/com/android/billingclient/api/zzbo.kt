/*
 * Declares an interface with no members; Transport keeps one as its transformer.
 */
package com.android.billingclient.api

interface zzbo
