package com.zenvatix.dream11.models;

import java.io.Serializable;

/**
 * One innings of an Inning. Nothing reads one yet; it is Serializable so that Inning is.
 */
public class InningDetail implements Serializable {
}
