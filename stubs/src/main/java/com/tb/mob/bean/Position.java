/* Stand-in for the ad SDK's exposure report (com.tb.mob); the stand-in never shows an ad. */
package com.tb.mob.bean;

public class Position {
}
