/*
 * Names two ways of scaling a picture to a target size: cropping it or fitting it.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

public class ScalingUtilities {
	public enum ScalingLogic {
		CROP,
		FIT
	}
}
