/*
 * Stand-in for the GDT (Tencent) ad SDK, which no package registry serves: only the members that
 * HelpUtils calls. Ads are plain placeholder views made here, not fetched.
 */
package com.qq.e.comm.util;

/**
 * Unlike GDT's AdError, this one carries no error code or message.
 */
public class AdError {
}
