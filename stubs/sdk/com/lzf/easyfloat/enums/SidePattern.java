// Stand-in for EasyFloat's side patterns (not served).
package com.lzf.easyfloat.enums;

public enum SidePattern { DEFAULT }
