// Stand-in for the game's own Texture.fx shader: the game is not part of this project.
