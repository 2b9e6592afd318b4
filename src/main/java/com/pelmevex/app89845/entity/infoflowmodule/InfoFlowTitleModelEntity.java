package com.pelmevex.app89845.entity.infoflowmodule;

public class InfoFlowTitleModelEntity {
}
