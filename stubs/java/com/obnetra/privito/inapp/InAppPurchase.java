/*
 * Stand-in for in-app purchasing (billing is a service not rebuilt here): Home_screen only holds a
 * field of this type, and nothing is bought.
 */
package com.obnetra.privito.inapp;

public class InAppPurchase {
}
