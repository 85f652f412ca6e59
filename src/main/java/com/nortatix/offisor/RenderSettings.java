package com.nortatix.offisor;

/**
* Generic settings for custom image rendering, including color management.
*/
public class RenderSettings
	implements
		Duplicable {

	/**
	* Whether to invert the colors in the output.
	*/
	private boolean invert = false;

	/**
	* Whether to make the output monochrome.
	*/
	private boolean monochrome = false;

	/**
	* Whether to bypass color management.
	*/
	private boolean bypass = false;

	/**
	* Whether to enable color management.
	*/
	private boolean enabled = true;

	/**
	* User's gamma.
	*/
	private float userExponent = 1.f;

	/**
	* Display device's gamma.
	*/
	private float displayExponent = 2.2f;

	/**
	* Whether to clip out-of-gamut colors.
	*/
	private boolean clipped = false;

	/**
	* Whether to overlay clipped colors.
	*/
	private boolean overlay = false;

	/**
	* Custom profile.
	*/
	private Profile profile = null;

	/**
	* Returns true if the colors are to be inverted.
	*/
	public boolean getInvert() {
		return invert;
	}

	/**
	* Sets whether the colors should be inverted before display.
	*/
	public void setInvert(boolean invert) {
		this.invert = invert;
	}

	/**
	* Returns true if the image should be rendered with monochrome output.
	*/
	public boolean getMonochrome() {
		return monochrome;
	}

	/**
	* Sets whether to render the image with monochrome output.
	*/
	public void setMonochrome(boolean mono) {
		monochrome = mono;
	}

	/**
	* Returns true if the pixel data should not be color-mapped.
	*/
	public boolean getBypass() {
		return bypass;
	}

	/**
	 * Sets whether the pixel data should be passed through without color mapping.
	 */
	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}

	/**
	* Returns true if color management is enabled.
	*/
	public boolean getEnabled() {
		// Defaults to true. invert, monochrome, bypass, clipped and overlay all default to false.
		return enabled;
	}

	/**
	* Sets whether to use color management for colorspaces.
	*/
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	* Returns the user's gamma.
	*/
	public float getUserExponent() {
		return userExponent;
	}

	/**
	* Sets the user's gamma.
	* @exception IllegalArgumentException userExponent is not positive.
	*/
	public void setUserExponent(float exp) {
		// Zero is rejected as well as negative values.
		if (exp <= 0f)
			throw new IllegalArgumentException("userExponent " + exp + " is negative.");
		userExponent = exp;
	}

	/**
	* Returns the display device's gamma.
	*/
	public float getDisplayExponent() {
		return displayExponent;
	}

	/**
	* Sets the output device's gamma.
	* @exception IllegalArgumentException displayExponent is not positive.
	*/
	public void setDisplayExponent(float exp) {
		// Zero is rejected as well as negative values. The default display exponent is 2.2 and the
		// default user exponent is 1.
		if (exp <= 0f)
			throw new IllegalArgumentException("displayExponent " + exp + " is negative.");
		displayExponent = exp;
	}

	/**
	* Returns true if out-of-gamut colors are clipped.
	*/
	public boolean getClipped() {
		return clipped;
	}

	/**
	* Sets whether to clip out-of-gamut colors.
	*/
	public void setClipped(boolean tf) {
		clipped = tf;
	}

	/**
	* Returns true if clipped colors are overlayed.
	*/
	public boolean getOverlay() {
		return overlay;
	}

	/**
	* Sets whether to overlay color component-clipped colors.
	*/
	public void setOverlay(boolean tf) {
		// Sets whether color components that were clipped are shown with an overlay.
		overlay = tf;
	}

	/**
	* Returns the color profile to use.
	* @return Profile if set, otherwise null.
	*/
	public Profile getProfile() {
		return profile;
	}

	/**
	* Sets the custom profile.
	* @param newProfile Profile to use, null to use default.
	*/
	public void setProfile(Profile newProfile) {
		// Passing null clears any custom profile, so getProfile returns null again.
		profile = newProfile;
	}

}
