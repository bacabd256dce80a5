package com.draretix.cocospace.expo;

/**
 * An activity attached to an expo item (ExpoEntity.actEntityList). Nothing reads its fields, so it holds none.
 */
public class ExpoActEntity {
}
