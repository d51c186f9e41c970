package com.fenvemex.shadow.core.runtime;

/** A plugin's Activity, run inside a host container activity. */
public class ShadowActivity extends ShadowContext {
}
