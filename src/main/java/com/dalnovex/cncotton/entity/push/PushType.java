/*
 * Enumerates two constants, PRODUCT and BUYING; main prints PRODUCT.
 */
package com.dalnovex.cncotton.entity.push;

public enum PushType {
	PRODUCT,
	BUYING;
	
	public static void main(String[] args){
		System.out.println(PRODUCT);
	}

}
