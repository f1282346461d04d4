// Stand-in for EasyFloat's show patterns (not served).
package com.lzf.easyfloat.enums;

public enum ShowPattern { ALL_TIME }
