/*
 * Marker class whose only content is the BindingBuildInfo annotation.
 */
package com.quatefen.tv;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
