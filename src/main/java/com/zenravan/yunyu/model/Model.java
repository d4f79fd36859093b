/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.zenravan.yunyu.model;

public abstract class Model {
}
