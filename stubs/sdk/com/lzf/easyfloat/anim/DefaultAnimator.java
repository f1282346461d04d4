// Stand-in for EasyFloat's default float animator (not served): the stand-in shows windows without animation.
package com.lzf.easyfloat.anim;

public class DefaultAnimator {
}
