/*
 * Wraps one SWT Text in a FillLayout composite so it fills its container; the constructor keeps
 * the given value limits and length, and getText reads the inner field's contents.
 */
package com.peldara.personal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class GenCtrl {
	public static class DecText extends Composite {
		private Text text;
		/**
		 * Set once by the constructor; the shown code only stores these limits and never reads
		 * them back.
		 */
		int minValue;
		int maxValue;
		int maxLength;
		public DecText(Composite parent, int style,int minValue,int maxValue,int maxLength){
			super(parent,SWT.NONE);
			this.setLayout(new FillLayout());
			text = new Text(this,style);
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.maxLength = maxLength;
		}
        public String getText(){
        	return text.getText();
        }
     }
}
