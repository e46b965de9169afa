// Stand-in for ButterKnife: the tree mixes ButterKnife 6, 7 and 8 and no single release serves all of them.
package butterknife;

public @interface OnItemLongClick {
  int[] value() default {};
}
