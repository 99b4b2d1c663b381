package com.renvorio.hap.genericsearch.filter.view.components;

/**
 * 
 * @deprecated Use com.renvorio.hap.genericsearch.core.components.JNumericField instead
 */
@Deprecated
public class JNumericField extends com.renvorio.hap.genericsearch.core.components.JNumericField {

}
