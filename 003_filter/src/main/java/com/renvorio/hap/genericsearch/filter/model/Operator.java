/*
 * Operator with a code and a display label. The DefaultOperator constants build Operators whose
 * code is the constant name and whose label comes from Messages or from a caller's custom label.
 * Equality looks only at the code.
 */
package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.filter.Messages;

/**
 * Represents an operator.
 *
 */
public class Operator {

	protected String code;
	
	protected String label;

	public Operator() {
	}
	
	/**
	 * Default operators.
	 *
	 */
	public enum DefaultOperator {
        
		STARTS_WITH,
		ENDS_WITH,
		CONTAINS,
		DOES_NOT_CONTAIN,
		IS,
		IS_NOT,
		IN,
		NOT_IN,
		BETWEEN,
		LESS_THAN,
		GREATER_THAN;

        public String getCode() {
        	return name();
        }
        
        /**
         * Example: STARTS_WITH.createOperator("Begins") has code STARTS_WITH and label Begins, and
         * it equals STARTS_WITH.createOperator().
         */
        public Operator createOperator(String customLabel) {
        	Operator op = createOperator();
        	op.setLabel(customLabel);
        	
        	return op;
        }
        
		public String getLabel() {
			switch(this) {
			case STARTS_WITH:
				return Messages.Operator_starts_with;
			case ENDS_WITH:
				return Messages.Operator_ends_with;
			case CONTAINS:
				return Messages.Operator_contains;
			case DOES_NOT_CONTAIN:
				return Messages.Operator_does_not_contain;
			case IS:
				return Messages.Operator_is;
			case IS_NOT:
				return Messages.Operator_is_not;
			// IN and NOT_IN reuse the IS and IS_NOT labels, so only their codes tell them apart.
			case IN: 
				return Messages.Operator_is;
			case NOT_IN:
				return Messages.Operator_is_not;
			case BETWEEN: 
				return Messages.Operator_between;
			case LESS_THAN:
				return Messages.Operator_smaller_than;
			case GREATER_THAN:
				return Messages.Operator_greater_than;
			}
			// Reached only if a constant has no case above.
			throw new RuntimeException("No label found for operator: " + getCode());
		}
		
		public Operator createOperator() {
			Operator op = new Operator();
			op.setCode(getCode());
			op.setLabel(getLabel());
			return op;
		}
		
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (this == obj)
			return true;
		
		if (!(obj instanceof Operator))
			return false;
		
		Operator o = (Operator)obj;
		
		// Labels are ignored here, and an operator with a null code equals only itself.
		if (getCode() != null && getCode().equals(o.getCode()))
			return true;
		
		return false;
	}
	
	@Override
	public String toString() {
		return "Operator[" + code + "]"; 
	}
}
