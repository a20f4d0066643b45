/*
 * Pairs a text label with whether it is currently selected.
 */
package com.ixvitia.engagement.invitationcard.maker;

	public class LabelItem {
		public String label;
		public Boolean selected;

		public LabelItem(String label, Boolean selected) {
			this.label = label;
			this.selected = selected;
		}
	}
